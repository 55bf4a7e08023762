/*
 * Holds one Koin module, built once when the class initializes, registering ModuleDefinition's
 * view model factories.
 */
package app.di3;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class ViewModelModule {
    private static final Module module = ModuleDSLKt.module(false, ModuleDefinition.instance);

    public static final Module getModule() {
        return module;
    }
}
