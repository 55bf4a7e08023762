package com.dramevik.dealstracker.update.receiver;

import app.log.Logger;

import qw.a_2;

import rw.n_2;
import rw.x_2;

/**
 * Works like UpdateConfigFactory but resolves Logger. Qualifier and parameters are passed through
 * unchanged.
 */
public final class UpdateLoggerFactory extends n_2 implements a_2 {
   final vy.a_2 val$koinComponent;
   final ez.a_2 val$qualifier;
   final a_2 val$parameters;

   public UpdateLoggerFactory(vy.a_2 $receiver, ez.a_2 $qualifier, a_2 $parameters) {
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
      return $receiver.a().e().b().b(x_2.b(Logger.class), $qualifier, $parameters);
   }
}
