/*
 * Holds the single Koin module for this feature, built once from ModuleDefinition when the class
 * loads.
 */
package app.pricehistory;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class PriceHistoryModuleKt {
    private static final Module module = ModuleDSLKt.module(false, ModuleDefinition.INSTANCE);

    public static final Module getModule() {
        return module;
    }
}
