/*
 * Supplies the Logger for the receiver's Lazy field. invoke reaches the root scope of the
 * component's Koin instance and resolves Logger with the stored qualifier and parameter function.
 * The Lazy calls invoke on the first getLogger call and keeps the result for later calls.
 */
package com.dramevik.dealstracker.wake.manager.source.alarmmanager;

import app.log.Logger;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves Logger through the given component for JalriDexBroadcastReceiver, with null qualifier
 * and parameters.
 */
public final class WakeLoggerFactory extends Lambda implements Function0 {
   /**
    * The component whose getKoin is called at invoke time, not at construction.
    */
   final org.koin.core.component.KoinComponent val$koinComponent;
   final org.koin.core.qualifier.Qualifier val$qualifier;
   final Function0 val$parameters;

   public WakeLoggerFactory(org.koin.core.component.KoinComponent $receiver, org.koin.core.qualifier.Qualifier $qualifier, Function0 $parameters) {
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
      // Koin throws here if no Logger definition is registered in the root scope under the given
      // qualifier.
      return $receiver.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Logger.class), $qualifier, $parameters);
   }
}
