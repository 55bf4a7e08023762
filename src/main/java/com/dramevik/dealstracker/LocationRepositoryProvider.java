/*
 * Supplies the cleanup use case that MainActivity runs on every onStart; the activity wraps this
 * in a synchronized lazy, so the Koin lookup waits until the first start.
 */
package com.dramevik.dealstracker;

import android.content.ComponentCallbacks;

import app.cleanup.StatisticsCleanupUseCase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves StatisticsCleanupUseCase from the Koin scope of the owner. A null qualifier selects the
 * default definition, and null parameters pass nothing.
 */
public final class LocationRepositoryProvider extends Lambda<Object> implements Function0<Object> {

    final ComponentCallbacks owner;
    final Qualifier qualifier;
    /**
     * Koin calls this during the lookup rather than at construction, so parameter values reflect
     * the moment of resolution.
     */
    final Function0<ParametersHolder> parameters;

    public LocationRepositoryProvider(ComponentCallbacks owner, Qualifier qualifier, Function0<ParametersHolder> parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // The lookup runs again on each invoke and throws if Koin has no matching definition;
        // reuse across calls comes only from the lazy wrapper or the definition itself.
        return AndroidKoinScopeExtKt.getKoinScope(owner)
                .get(Reflection.getOrCreateKotlinClass(StatisticsCleanupUseCase.class), qualifier, parameters);
    }
}
