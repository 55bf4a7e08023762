/*
 * Looks up an AppFlowController from the owner's Koin scope; MainActivity gives it a parameters
 * function that yields the activity itself, and calls the result on a fresh start to handle the
 * launch intent.
 */
package com.dramevik.dealstracker;

import android.content.ComponentCallbacks;

import app.flow2.AppFlowController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;

public final class DeepLinkHandlerProvider extends Lambda<Object> implements Function0<Object> {

    final ComponentCallbacks owner;
    final Qualifier qualifier;
    /**
     * Called by Koin during resolution, so the activity is packed into parameters only when the
     * lazy is first read.
     */
    final Function0<ParametersHolder> parameters;

    public DeepLinkHandlerProvider(ComponentCallbacks owner, Qualifier qualifier, Function0<ParametersHolder> parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // A missing definition makes this throw; null qualifier picks the default one.
        return AndroidKoinScopeExtKt.getKoinScope(owner)
                .get(Reflection.getOrCreateKotlinClass(AppFlowController.class), qualifier, parameters);
    }
}
