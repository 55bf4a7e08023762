package di;

import fw.p_2;

import java.util.List;

import modules.DataModule;
import modules.DomainModule;
import app.di3.ViewModelModule;

public abstract class AppModules {
    /**
     * Built once at class load, so every getModules() call returns this same list, in this order.
     */
    private static final List<cz.a_2> MODULES = p_2.m(new cz.a_2[]{modules.AppModules.getModule(), ViewModelModule.getModule(), DataModule.getModule(), DomainModule.getModule()});

    public static final List<cz.a_2> getModules() {
        return MODULES;
    }
}
