/*
 * Builds one Koin Module at class load by running ModuleDefinition, with creation at start-up
 * switched off.
 */
package app.modules;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class AppModules {
    private static final Module module;

    static {
        module = ModuleDSLKt.module(false, ModuleDefinition.INSTANCE);
    }

    public static final Module getModule() {
        return module;
    }
}
