/*
 * Creates the WifiConnectedSource singleton as a WifiConnectedObservable, resolving its WifiState,
 * Context and Logger from the Koin scope that runs it. invoke casts Koin's untyped scope and
 * parameters and delegates to create, which checks the parameters holder for null but does not
 * otherwise use it.
 */
package app.di;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.log.Logger;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import wifi.WifiConnectedObservable;
import wifi.WifiConnectedSource;
import wifi.WifiState;

final class ConnectivityServiceFactory extends Lambda implements Function2 {
    public static final ConnectivityServiceFactory INSTANCE = new ConnectivityServiceFactory();

    ConnectivityServiceFactory() {
        super(2);
    }

    public final WifiConnectedSource create(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each get looks up an unqualified binding by class. If no WifiState, Context or Logger
        // binding is loaded, Koin throws here instead of passing null.
        return new WifiConnectedObservable((WifiState) $this$single.get(Reflection.getOrCreateKotlinClass(WifiState.class), null, null), (Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (Logger) $this$single.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
