package app.logging;

public abstract class LoggingModule {

    /**
     * Built once when the class loads; getModule always returns this same instance.
     */
    private static final cz.a_2 module = hz.b_2.b(false, LoggingModuleDefinition.INSTANCE, 1, null);

    public static final cz.a_2 getModule() {
        return module;
    }
}
