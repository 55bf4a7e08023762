/*
 * Builds a FetcherList of two Fetchers in a fixed order: a SwitchedPreferenceSource on
 * FETCHING_ACTIVE, whose values go through FetchActiveStateMapper, and then an UpdateStatusSource
 * over the resolved DataSource. It is registered with Factory kind and consumed by the WakeManager
 * singleton.
 */
package app.di2;

import app.result.DataSource;

import fetcher.Fetcher;

import app.update2.SwitchedPreferenceSource;
import app.update2.UpdateStatusSource;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import wake.FetcherList;

final class FetcherListFactory extends Lambda implements Function2{
  public static final FetcherListFactory INSTANCE = new FetcherListFactory();

  FetcherListFactory() {
    super(2);
  }

  public final FetcherList create(final Scope receiver, ParametersHolder it) {
    Intrinsics.checkNotNullParameter(receiver, "$this$factory");
    Intrinsics.checkNotNullParameter(it, "it");
    // FetchActiveStateMapper keeps this Scope, so SearchFilterState is looked up whenever the
    // mapper runs and not while the list is built.
    return new FetcherList((Collection)CollectionsKt.listOf(new Fetcher[]{(Fetcher)(new SwitchedPreferenceSource(PreferenceKey.FETCHING_ACTIVE, (PreferenceManager)receiver.get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null), (Function1)(new FetchActiveStateMapper(receiver)))), (Fetcher)(new UpdateStatusSource((DataSource)receiver.get(Reflection.getOrCreateKotlinClass(DataSource.class), null, null)))}));
  }

  public Object invoke(Object scope, Object parameters) {
    return this.create((Scope)scope, (ParametersHolder)parameters);
  }
}
