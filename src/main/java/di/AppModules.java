package di;

import kotlin.collections.CollectionsKt;

import java.util.List;

import modules.DataModule;
import modules.DomainModule;
import app.di3.ViewModelModule;

public abstract class AppModules {
    /**
     * Built once at class load, so every getModules() call returns this same list, in this order.
     */
    private static final List<org.koin.core.module.Module> MODULES = CollectionsKt.listOf(new org.koin.core.module.Module[]{modules.AppModules.getModule(), ViewModelModule.getModule(), DataModule.getModule(), DomainModule.getModule()});

    public static final List<org.koin.core.module.Module> getModules() {
        return MODULES;
    }
}
