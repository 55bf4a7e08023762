/*
 * Looks up an IntentHandler from the owner's Koin scope; MainActivity supplies parameters holding
 * the activity, its navigation listener and the string Dashboard, and hands the handler the
 * activity intent after the tutorial check or its result.
 */
package com.dramevik.dealstracker;

import android.content.ComponentCallbacks;

import intents.IntentHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;

public final class IntentHandlerProvider extends Lambda<Object> implements Function0<Object> {

    final ComponentCallbacks owner;
    final Qualifier qualifier;
    /**
     * Invoked by Koin at resolution time, so the parameter values are read when the lazy is first
     * used.
     */
    final Function0<ParametersHolder> parameters;

    public IntentHandlerProvider(ComponentCallbacks owner, Qualifier qualifier, Function0<ParametersHolder> parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // Each call repeats the lookup and throws when no definition matches.
        return AndroidKoinScopeExtKt.getKoinScope(owner)
                .get(Reflection.getOrCreateKotlinClass(IntentHandler.class), qualifier, parameters);
    }
}
