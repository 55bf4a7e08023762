package com.dramevik.dealstracker.dashboard;

import android.content.ComponentCallbacks;

import app.locator.TimeSource;

import qw.a_2;

import rw.n_2;
import rw.x_2;

// Resolves the TimeSource from the scope of the given component.
public final class DependencyResolver extends n_2 implements a_2 {
   final ComponentCallbacks callbacks;
   final ez.a_2 qualifier;
   final a_2 parameters;

   public DependencyResolver(ComponentCallbacks callbacks, ez.a_2 qualifier, a_2 parameters) {
      super(0);
      this.callbacks = callbacks;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   @Override
   public final Object a() {
      ComponentCallbacks componentCallbacks = this.callbacks;
      return py.a_2.a(componentCallbacks).b(x_2.b(TimeSource.class), this.qualifier, this.parameters);
   }
}
