/*
 * Supplies the Analytics instance for a Kotlin Lazy. invoke asks the stored component's Koin root
 * scope for the Analytics class, using the stored qualifier and parameter function.
 * AppUpdateBroadcastReceiver passes null for both, so the unqualified definition is returned.
 */
package com.dramevik.dealstracker.update.receiver;

import analytics.Analytics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class UpdateConfigFactory extends Lambda implements Function0 {
   final org.koin.core.component.KoinComponent val$koinComponent;
   final org.koin.core.qualifier.Qualifier val$qualifier;
   final Function0 val$parameters;

   public UpdateConfigFactory(org.koin.core.component.KoinComponent $receiver, org.koin.core.qualifier.Qualifier $qualifier, Function0 $parameters) {
      // Arity 0 marks this as a no-argument function for Kotlin's Lambda base.
      super(0);
      this.val$koinComponent = $receiver;
      this.val$qualifier = $qualifier;
      this.val$parameters = $parameters;
   }

   @Override
   public final Object invoke() {
      org.koin.core.component.KoinComponent $receiver = this.val$koinComponent;
      org.koin.core.qualifier.Qualifier $qualifier = this.val$qualifier;
      Function0 $parameters = this.val$parameters;
      // Resolution runs on each invoke, and the Lazy wrapping this factory keeps the first result.
      return $receiver.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Analytics.class), $qualifier, $parameters);
   }
}
