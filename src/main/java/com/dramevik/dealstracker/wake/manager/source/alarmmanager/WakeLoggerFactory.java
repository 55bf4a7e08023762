package com.dramevik.dealstracker.wake.manager.source.alarmmanager;

import app.log.Logger;

import qw.a_2;

import rw.n_2;
import rw.x_2;

/**
 * Resolves Logger through the given component for JalriDexBroadcastReceiver, with null qualifier
 * and parameters.
 */
public final class WakeLoggerFactory extends n_2 implements a_2 {
   final vy.a_2 val$koinComponent;
   final ez.a_2 val$qualifier;
   final a_2 val$parameters;

   public WakeLoggerFactory(vy.a_2 $receiver, ez.a_2 $qualifier, a_2 $parameters) {
      super(0);
      this.val$koinComponent = $receiver;
      this.val$qualifier = $qualifier;
      this.val$parameters = $parameters;
   }

   @Override
   public final Object a() {
      vy.a_2 $receiver = this.val$koinComponent;
      ez.a_2 $qualifier = this.val$qualifier;
      a_2 $parameters = this.val$parameters;
      // getLogger casts the result to Logger, so a binding of any other type fails there.
      return $receiver.a().e().b().b(x_2.b(Logger.class), $qualifier, $parameters);
   }
}
