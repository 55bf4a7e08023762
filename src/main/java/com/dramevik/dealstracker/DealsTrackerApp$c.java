/*
 * Lazily fetches the DataSource from the Koin scope of the held ComponentCallbacks. The lookup
 * happens only when invoke runs, which DealsTrackerApp delays through a synchronized Lazy until
 * Koin has been started.
 */
package com.dramevik.dealstracker;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;

import app.result.DataSource;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DealsTrackerApp$c extends Lambda implements Function0 {

    final ComponentCallbacks callbacks;

    final org.koin.core.qualifier.Qualifier qualifier;

    final Function0 action;

    /**
     * DealsTrackerApp passes null for both qualifier and action. They reach Scope.get unchanged.
     */
    public DealsTrackerApp$c(ComponentCallbacks componentcallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 action) {
        super(0);
        this.callbacks = componentcallbacks;
        this.qualifier = qualifier;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = callbacks;
        // Each invoke repeats the scope lookup and the get; the caller's Lazy limits this to one
        // call.
        return org.koin.android.ext.android.AndroidKoinScopeExtKt.getKoinScope(componentCallbacks)
            .get(Reflection.getOrCreateKotlinClass(DataSource.class), qualifier, action);
    }
}
