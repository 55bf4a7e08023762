/*
 * Supplies an ExternalUrlHandler on demand by resolving it from the Koin scope of the given
 * component, so it can serve as the initializer of a lazy property.
 */
package com.dramevik.dealstracker.common.activity;

import android.content.ComponentCallbacks;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.links.ExternalUrlHandler;

public final class ActionHandlerProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Function0 parameters;
    final Qualifier qualifier;

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.callbacks;
        return org.koin.android.ext.android.AndroidKoinScopeExtKt.getKoinScope(componentCallbacks).get(Reflection.getOrCreateKotlinClass(ExternalUrlHandler.class), this.qualifier, this.parameters);
    }

    public ActionHandlerProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        // Arity zero matches Function0, since invoke takes no arguments.
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
