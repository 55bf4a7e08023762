/*
 * Owns this package's Koin module and the variant test that the factory lambdas use to choose
 * between implementations.
 */
package di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class AppModule {

    /**
     * Built once at class load. The false argument leaves definitions unmarked for creation at
     * start.
     */
    private static final org.koin.core.module.Module module = org.koin.dsl.ModuleDSLKt.module(false, ModuleDefinition.INSTANCE);

    public static final boolean isCompatible(org.koin.core.scope.Scope scope) {
        return matchesConfig(scope);
    }

    public static final org.koin.core.module.Module getModule() {
        return module;
    }

    /**
     * Each call resolves AppConfiguration, creating the singleton on first use, and returns true
     * only for AppVariant.REMOTE.
     */
    private static final boolean matchesConfig(org.koin.core.scope.Scope scope) {
        return Intrinsics.areEqual(((config.AppConfiguration) scope.get(Reflection.getOrCreateKotlinClass(config.AppConfiguration.class), null, null)).getSettings().getVariant(), variant.AppVariant.REMOTE);
    }
}
