/*
 * Builds the WakeManager singleton from three resolved parts: a new FetcherList, the unqualified
 * Source and the IntervalSource singleton.
 */
package app.di2;

import app.wake.source.IntervalSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import rx.time.Source;

import wake.FetcherList;
import wake.WakeManager;

final class TopicSubscriptionFactory extends Lambda implements Function2{
  public static final TopicSubscriptionFactory INSTANCE = new TopicSubscriptionFactory();

  TopicSubscriptionFactory() {
    super(2);
  }

  public final WakeManager create(final Scope receiver, ParametersHolder it) {
    Intrinsics.checkNotNullParameter(receiver, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    // The Source lookup has no qualifier, so it gets the WakeDelayRepository and not either named
    // delay. Adding a qualifier here would switch it to one of those.
    return new WakeManager((FetcherList)receiver.get(Reflection.getOrCreateKotlinClass(FetcherList.class), null, null), (Source)receiver.get(Reflection.getOrCreateKotlinClass(Source.class), null, null), (IntervalSource)receiver.get(Reflection.getOrCreateKotlinClass(IntervalSource.class), null, null));
  }

  public Object invoke(Object scope, Object parameters) {
    return this.create((Scope)scope, (ParametersHolder)parameters);
  }
}
