/*
 * Builds a WifiState for Koin's dependency graph. It resolves the ConnectivityManager from the
 * requesting scope and wraps it in a ConnectivityWifiState. Koin calls invoke with a scope and a
 * parameters holder, and invoke casts both and hands them to create. The shared INSTANCE is the
 * body that ConnectivityModuleDefinition registers.
 */
package app.di;

import android.net.ConnectivityManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import wifi.ConnectivityWifiState;
import wifi.WifiState;

final class ConnectivityManagerFactory extends Lambda implements Function2 {
    public static final ConnectivityManagerFactory INSTANCE = new ConnectivityManagerFactory();

    ConnectivityManagerFactory() {
        // Arity 2 matches Function2, the scope and parameters pair that Koin passes.
        super(2);
    }

    public final WifiState create(Scope $this$factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ConnectivityWifiState((ConnectivityManager) $this$factory.get(Reflection.getOrCreateKotlinClass(ConnectivityManager.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}
