/*
 * Gathers the application's Koin modules into one fixed list for startup, with this package's
 * AppModule added last.
 */
package di;

import kotlin.collections.CollectionsKt;

import java.util.List;

import org.koin.core.module.Module;

import app.di3.ViewModelModule;

public abstract class AppModules {
    private static final List<Module> MODULES = CollectionsKt.listOf(new Module[]{app.modules.AppModules.getModule(), ViewModelModule.getModule(), app.di3.AppModules.getAppModule(), AppModule.getModule()});

    public static final List<Module> getModules() {
        return MODULES;
    }
}
