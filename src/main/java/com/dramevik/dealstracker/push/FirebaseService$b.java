/*
 * Lazy initializer that resolves the TimeSource from the Koin scope of the given component,
 * passing the stored qualifier and parameters through unchanged. FirebaseService wraps it in a
 * synchronized Lazy with both set to null, so this lookup runs once, when the clock is first read.
 */
package com.dramevik.dealstracker.push;

import android.content.ComponentCallbacks;

import app.locator.TimeSource;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class FirebaseService$b extends Lambda implements Function0 {
    final ComponentCallbacks $this_inject;
    final Function0 $parameters;
    final org.koin.core.qualifier.Qualifier $qualifier;

    public FirebaseService$b(ComponentCallbacks componentCallbacks, org.koin.core.qualifier.Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_inject = componentCallbacks;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.$this_inject;
        return org.koin.android.ext.android.AndroidKoinScopeExtKt.getKoinScope(componentCallbacks).get(Reflection.getOrCreateKotlinClass(TimeSource.class), this.$qualifier, this.$parameters);
    }
}
