/*
 * Function1 that, given a Boolean, resolves SearchFilterState from the Scope captured at
 * construction and maps its filter source through a BooleanFallbackMapper holding that Boolean.
 */
package app.di2;

import app.filter5.SearchFilterState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import io.reactivex.rxjava3.core.Flowable;

final class FetchActiveStateMapper extends Lambda implements Function1 {

  final Scope scope;

  FetchActiveStateMapper(Scope eid) {
    super(1);
    this.scope = eid;
  }

  /**
   * The lookup runs on each call, not when the mapper is built. Items from getFilterSource must be
   * Booleans, or the mapper's cast throws.
   */
  public final Flowable mapFetchState(boolean fallbackValue) {
    return ((SearchFilterState) scope
        .get(Reflection.getOrCreateKotlinClass(SearchFilterState.class), null, null))
        .getFilterSource()
        .map(
            new BooleanFallbackMapper(fallbackValue)
        );
  }

  @Override
  public Object invoke(Object p1) {
    return mapFetchState(((Boolean) p1).booleanValue());
  }
}
