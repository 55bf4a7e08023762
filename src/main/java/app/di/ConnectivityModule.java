/*
 * Holds one Koin module, built at class load from ConnectivityModuleDefinition with eager creation
 * off.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class ConnectivityModule {
    private static final Module module = ModuleDSLKt.module(false, ConnectivityModuleDefinition.INSTANCE);

    public static final Module getModule() {
        return module;
    }
}
