/*
 * Supplies a LocationProvider as a zero-argument Kotlin function, so a lazy delegate can defer the
 * Koin lookup until its first read. The constructor only stores the component, qualifier and
 * parameter supplier; invoke resolves the instance from that component's scope every time it runs.
 */
package com.dramevik.dealstracker.pluginebay.login;

import android.content.ComponentCallbacks;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import locations.LocationProvider;

import org.koin.core.qualifier.Qualifier;

// Resolves the LocationProvider from the Koin scope of the given component
public final class LocationRepositoryProvider
        extends Lambda
        implements Function0 {

    final ComponentCallbacks $this_inject;
    final Qualifier $qualifier;
    final Function0 $parameters;

    public LocationRepositoryProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.$this_inject = componentCallbacks;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // Qualifier and parameters pass through unchanged; the list activity passes null for both,
        // so the default LocationProvider binding is returned.
        return AndroidKoinScopeExtKt.getKoinScope(this.$this_inject).get(Reflection.getOrCreateKotlinClass(LocationProvider.class), this.$qualifier, this.$parameters);
    }
}
