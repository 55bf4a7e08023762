/*
 * Builds the logging Koin module once, when the class loads, and hands out that same instance.
 */
package app.logging;

public abstract class LoggingModule {

    private static final org.koin.core.module.Module module = org.koin.dsl.ModuleDSLKt.module(false, LoggingModuleDefinition.INSTANCE);

    public static final org.koin.core.module.Module getModule() {
        return module;
    }
}
