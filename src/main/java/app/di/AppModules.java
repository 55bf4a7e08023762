package app.di;

import java.util.List;

import org.koin.dsl.ModuleDSLKt;

public abstract class AppModules {

    /**
     * This module's definitions come first and the di.AppModules list is appended after them.
     */
    private static final List modules = ModuleDSLKt.module(false, AppModuleDefinition.INSTANCE)
            .plus(di.AppModules.getModules());

    public static final List getModules() {
        return modules;
    }
}
