/*
 * A singleton three-argument function that is true when any of three Resources is non-null and in
 * progress. A null Resource counts as not loading, so three nulls give false.
 */
package app.ui.extensions;

import app.resource2.Resource;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class AnyLoadingPredicate extends Lambda implements Function3 {

  public static final AnyLoadingPredicate INSTANCE = new AnyLoadingPredicate();

  AnyLoadingPredicate() {
    super(3);
  }

  public final Boolean isAnyLoading(Resource a, Resource b, Resource c) {
    return a != null && a.isInProgress()
      || b != null && b.isInProgress()
      || c != null && c.isInProgress();
  }

  @Override
  public Object invoke(Object a, Object b, Object c) {
    return isAnyLoading((Resource) a, (Resource) b, (Resource) c);
  }
}
