package com.dramevik.dealstracker.update.receiver;

import analytics.Analytics;

import qw.a_2;

import rw.n_2;
import rw.x_2;

/**
 * Resolves the Analytics instance through the given component. The receivers shown pass null for
 * both qualifier and parameters.
 */
public final class UpdateConfigFactory extends n_2 implements a_2 {
   final vy.a_2 val$koinComponent;
   final ez.a_2 val$qualifier;
   final a_2 val$parameters;

   public UpdateConfigFactory(vy.a_2 $receiver, ez.a_2 $qualifier, a_2 $parameters) {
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
      // getConfig casts the result to Analytics, so a binding of any other type fails there with
      // ClassCastException.
      return $receiver.a().e().b().b(x_2.b(Analytics.class), $qualifier, $parameters);
   }
}
