package app.di;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.koin.dsl.ModuleDSLKt;

public abstract class AppModules {

    /**
     * This module's definitions come first, then the di.AppModules list, then the Finding API data module.
     */
    private static final List modules = CollectionsKt.plus(ModuleDSLKt.module(false, AppModuleDefinition.INSTANCE)
            .plus(di.AppModules.getModules()), FindingApiModuleKt.getModule());

    public static final List getModules() {
        return modules;
    }
}
