/*
 * Acts as a zero-argument Kotlin function: super(0) declares the arity, and each invoke looks up
 * the Koin scope of the stored component. It then asks that scope for a TimeSource with the stored
 * qualifier and parameter supplier, so it can serve as the initializer of a lazy value.
 */
package com.dramevik.dealstracker.dashboard;

import android.content.ComponentCallbacks;

import app.locator.TimeSource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;

// Resolves the TimeSource from the scope of the given component.
public final class DependencyResolver extends Lambda implements Function0 {
   final ComponentCallbacks callbacks;
   final Qualifier qualifier;
   final Function0<ParametersHolder> parameters;

   public DependencyResolver(ComponentCallbacks callbacks, Qualifier qualifier, Function0<ParametersHolder> parameters) {
      super(0);
      this.callbacks = callbacks;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   @Override
   public final Object invoke() {
      ComponentCallbacks componentCallbacks = this.callbacks;
      return AndroidKoinScopeExtKt.getKoinScope(componentCallbacks).get(Reflection.getOrCreateKotlinClass(TimeSource.class), this.qualifier, this.parameters);
   }
}
