/*
 * Exposes one Koin module, built at class load from NetworkModuleDefinition, without eager
 * creation.
 */
package app.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class NetworkModule {
    private static final Module module = ModuleDSLKt.module(false, NetworkModuleDefinition.INSTANCE);

    public static final Module getModule() {
        return module;
    }
}
