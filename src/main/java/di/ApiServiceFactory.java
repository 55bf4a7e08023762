/*
 * Koin lambda that supplies the AppConfiguration by passing the scope's PreferenceManager and
 * AvailabilityCheck to a new PluginProvider. ModuleDefinition registers it as a Singleton, so it
 * runs only when the first instance is needed. AppModule.matchesConfig later reads the app variant
 * from that instance.
 */
package di;

import app.location.AvailabilityCheck;
import config.AppConfiguration;
import preferences.PreferenceManager;
import plugin.PluginProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ApiServiceFactory extends Lambda implements Function2 {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    ApiServiceFactory() {
        super(2);
    }

    public final AppConfiguration create(org.koin.core.scope.Scope single, org.koin.core.parameter.ParametersHolder it) {
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both dependencies are resolved from the same scope that is building AppConfiguration.
        // Neither may depend on AppConfiguration, or resolution would loop.
        return new PluginProvider(
                (PreferenceManager) single.get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null),
                (AvailabilityCheck) single.get(Reflection.getOrCreateKotlinClass(AvailabilityCheck.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((org.koin.core.scope.Scope) o, (org.koin.core.parameter.ParametersHolder) o1);
    }
}
