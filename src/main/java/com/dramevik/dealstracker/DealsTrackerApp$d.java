/*
 * Resolves NotificationClearLifecycleCallbacks from the Koin scope of the held ComponentCallbacks
 * when invoked. DealsTrackerApp defers it in a synchronized Lazy and reads it only after
 * startKoin, then registers the result as activity lifecycle callbacks.
 */
package com.dramevik.dealstracker;

import android.content.ComponentCallbacks;

import notificationclear.NotificationClearLifecycleCallbacks;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DealsTrackerApp$d extends Lambda implements Function0 {

    final ComponentCallbacks callbacks;

    final org.koin.core.qualifier.Qualifier qualifier;

    final Function0 action;

    /**
     * DealsTrackerApp passes null for both qualifier and action. They reach Scope.get unchanged.
     */
    public DealsTrackerApp$d(ComponentCallbacks componentcallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 action) {
        super(0);
        this.callbacks = componentcallbacks;
        this.qualifier = qualifier;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = callbacks;
        // No caching happens here; the wrapping Lazy ensures the get happens once per application
        // instance.
        return org.koin.android.ext.android.AndroidKoinScopeExtKt.getKoinScope(componentCallbacks)
            .get(Reflection.getOrCreateKotlinClass(NotificationClearLifecycleCallbacks.class), qualifier, action);
    }
}
