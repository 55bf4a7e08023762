package app.logging;

public abstract class LoggingModule {

    /**
     * Built once when the class loads; getModule always returns this same instance.
     */
    private static final org.koin.core.module.Module module = org.koin.dsl.ModuleDSLKt.module$default(false, LoggingModuleDefinition.INSTANCE, 1, null);

    public static final org.koin.core.module.Module getModule() {
        return module;
    }
}
