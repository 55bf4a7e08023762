package app.di2;

import app.firebase.FirebaseJalriDex;
import app.firebase.WakeListener;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class JalriDexReceiverFactory extends Lambda implements Function2{
  public static final JalriDexReceiverFactory INSTANCE = new JalriDexReceiverFactory();

  JalriDexReceiverFactory() {
    super(2);
  }

  public final WakeListener create(final Scope receiver, ParametersHolder it) {
    Intrinsics.checkNotNullParameter(receiver, "$this$single");
    Intrinsics.checkNotNullParameter(it, "it");
    // Returns the FirebaseJalriDex singleton itself, not a new object. The cast throws
    // ClassCastException at first lookup if that class stops implementing WakeListener.
    return (WakeListener)receiver.get(Reflection.getOrCreateKotlinClass(FirebaseJalriDex.class), null, null);
  }

  public Object invoke(Object scope, Object parameters) {
    return this.create((Scope)scope, (ParametersHolder)parameters);
  }
}
