/*
 * Supplies a FirebaseIntervalTopicNameMapper through its no-argument constructor whenever Koin
 * asks for one.
 */
package app.di2;

import app.firebase.FirebaseIntervalTopicNameMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Holds no state, so the one INSTANCE serves the factory registration.
 */
final class PushWakeHandlerFactory extends Lambda implements Function2{
  public static final PushWakeHandlerFactory INSTANCE = new PushWakeHandlerFactory();

  PushWakeHandlerFactory() {
    super(2);
  }

  public final FirebaseIntervalTopicNameMapper create(Scope receiver, ParametersHolder it) {
    Intrinsics.checkNotNullParameter(receiver, "$this$factory");
    Intrinsics.checkNotNullParameter(it, "it");
    // Takes no dependencies. A fresh mapper is built per lookup, though the FirebaseJalriDex
    // singleton resolves it only once.
    return new FirebaseIntervalTopicNameMapper();
  }

  /**
   * Koin's entry point, which casts its arguments and delegates to create.
   */
  public Object invoke(Object scope, Object parameters) {
    return this.create((Scope)scope, (ParametersHolder)parameters);
  }
}
