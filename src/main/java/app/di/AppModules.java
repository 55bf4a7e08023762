package app.di;

import app.core.CoreModules;

import java.util.List;

import org.koin.dsl.ModuleDSLKt;

public abstract class AppModules {

    /**
     * This module's definitions come first and the CoreModules list is appended after them.
     */
    private static final List modules = ModuleDSLKt.module$default(false, AppModuleDefinition.INSTANCE, 1, null)
            .plus(CoreModules.getModules());

    public static final List getModules() {
        return modules;
    }
}
