package app.di;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

import org.koin.core.context.GlobalContext;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;

/**
 * Looks up what the started Koin application binds, for classes that Android creates itself
 * (activities, fragments) and that take their collaborators in their constructors.
 */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static <T> T get(Class<T> type) {
        return provide(type, null, null);
    }

    /**
     * The instance bound to the type (and qualifier), created with the given parameters.
     */
    public static <T> T provide(Class<T> type, Qualifier qualifier, Function0<? extends ParametersHolder> parameters) {
        return GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(JvmClassMappingKt.getKotlinClass(type), qualifier, (Function0<ParametersHolder>) parameters);
    }
}
