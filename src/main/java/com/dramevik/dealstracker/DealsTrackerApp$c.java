package com.dramevik.dealstracker;

import android.content.ComponentCallbacks;

import qw.a_2;

import app.result.DataSource;

import rw.n_2;
import rw.x_2;

public final class DealsTrackerApp$c extends n_2 implements a_2 {

    final ComponentCallbacks callbacks;

    final ez.a_2 qualifier;

    final a_2 action;

    /**
     * DealsTrackerApp passes null for both qualifier and action. They reach b unchanged.
     */
    public DealsTrackerApp$c(ComponentCallbacks componentcallbacks, ez.a_2 qualifier, a_2 action) {
        this.callbacks = componentcallbacks;
        this.qualifier = qualifier;
        this.action = action;
        super(0);
    }

    @Override
    public final Object a() {
        ComponentCallbacks componentCallbacks = callbacks;
        return py.a_2.a(componentCallbacks)
            .b(x_2.b(DataSource.class), qualifier, action);
    }
}
