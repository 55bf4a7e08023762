package app.logging;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class LoggingModuleDefinition extends Lambda implements Function1 {

    public static final LoggingModuleDefinition INSTANCE = new LoggingModuleDefinition();

    LoggingModuleDefinition() {
        super(1);
    }

    /**
     * Registers LoggingCheckerFactory as the source of FeatureFlags on the given module.
     */
    public final void define(org.koin.core.module.Module module) {
        LoggingCheckerFactory definition = LoggingCheckerFactory.INSTANCE;

        org.koin.core.definition.BeanDefinition beanDefinition = new org.koin.core.definition.BeanDefinition(org.koin.core.registry.ScopeRegistry.e.a(), Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, definition, org.koin.core.definition.Kind.Singleton, CollectionsKt.emptyList());

        org.koin.core.instance.SingleInstanceFactory instanceFactory = new org.koin.core.instance.SingleInstanceFactory(beanDefinition);
        module.f(instanceFactory);

        // module.h runs only when module.e() is true, and always after module.f.
        if (module.e()) {
            module.h(instanceFactory);
        }

        new org.koin.core.definition.KoinDefinition(module, instanceFactory);
    }

    @Override
    public Object invoke(Object o) {
        define((org.koin.core.module.Module) o);
        return Unit.INSTANCE;
    }
}
