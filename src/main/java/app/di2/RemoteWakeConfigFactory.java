/*
 * Provides the ExpandedFetchIntervalSource.ExpandedFetchIntervalChecker binding as a
 * FetchIntervalProvider built over the resolved AppConfiguration.
 */
package app.di2;

import config.AppConfiguration;

import delay.ExpandedFetchIntervalSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.settings2.FetchIntervalProvider;

final class RemoteWakeConfigFactory extends Lambda implements Function2 {
  public static final RemoteWakeConfigFactory INSTANCE = new RemoteWakeConfigFactory();

  RemoteWakeConfigFactory() {
    super(2);
  }

  public final ExpandedFetchIntervalSource.ExpandedFetchIntervalChecker create(final Scope receiver, ParametersHolder it) {
    Intrinsics.checkNotNullParameter(receiver, "$this$factory");
    Intrinsics.checkNotNullParameter(it, "it");
    // The cast is an upcast to the checker interface, so consumers see only that interface.
    // Because the binding is a factory, each interval chain gets its own provider.
    return (ExpandedFetchIntervalSource.ExpandedFetchIntervalChecker)(new FetchIntervalProvider((AppConfiguration)receiver.get(Reflection.getOrCreateKotlinClass(AppConfiguration.class), null, null)));
  }

  public Object invoke(Object scope, Object parameters) {
    return this.create((Scope)scope, (ParametersHolder)parameters);
  }
}
