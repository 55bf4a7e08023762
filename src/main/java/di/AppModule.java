package di;

import rw.m_2;
import rw.x_2;

public abstract class AppModule {

    /**
     * Created once from ModuleDefinition.INSTANCE and shared by every getModule() call.
     */
    private static final cz.a_2 module = hz.b_2.b(false, ModuleDefinition.INSTANCE, 1, null);

    public static final boolean isCompatible(gz.a_2 scope) {
        return matchesConfig(scope);
    }

    public static final cz.a_2 getModule() {
        return module;
    }

    /**
     * True only when the AppConfiguration in the scope has variant REMOTE. It is resolved on every
     * call, so it follows whatever configuration is bound.
     */
    private static final boolean matchesConfig(gz.a_2 scope) {
        return m_2.c(((config.AppConfiguration) scope.b(x_2.b(config.AppConfiguration.class), null, null)).getSettings().getVariant(), variant.AppVariant.REMOTE);
    }
}
