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
    Intrinsics.h(receiver, "$this$single");
    Intrinsics.h(it, "it");
    // Built once. The unqualified Source (the WakeDelayRepository chain) and the IntervalSource
    // (the switching alarm chain) resolved here stay fixed for the container's life, even though
    // Source is a factory binding.
    return new WakeManager((FetcherList)receiver.b(Reflection.b(FetcherList.class), null, null), (Source)receiver.b(Reflection.b(Source.class), null, null), (IntervalSource)receiver.b(Reflection.b(IntervalSource.class), null, null));
  }

  public Object invoke(Object scope, Object parameters) {
    return this.create((Scope)scope, (ParametersHolder)parameters);
  }
}
