/*
 * Fills the logging Koin module with one definition: FeatureFlags as a singleton in the root
 * scope, built by LoggingCheckerFactory.
 */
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

    public final void define(org.koin.core.module.Module module) {
        LoggingCheckerFactory definition = LoggingCheckerFactory.INSTANCE;

        // With no qualifier and an empty list of secondary types, the instance can be looked up
        // only as FeatureFlags.
        org.koin.core.definition.BeanDefinition beanDefinition = new org.koin.core.definition.BeanDefinition(org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, definition, org.koin.core.definition.Kind.Singleton, CollectionsKt.emptyList());

        // SingleInstanceFactory creates the instance on its first request and returns that same
        // instance afterwards.
        org.koin.core.instance.SingleInstanceFactory instanceFactory = new org.koin.core.instance.SingleInstanceFactory(beanDefinition);
        module.indexPrimaryType(instanceFactory);

        // prepareForCreationAtStart runs only when get_createdAtStart() is true, and always after
        // indexPrimaryType.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(instanceFactory);
        }

        new org.koin.core.definition.KoinDefinition(module, instanceFactory);
    }

    @Override
    public Object invoke(Object o) {
        define((org.koin.core.module.Module) o);
        // Function1 must return a value, so Unit is returned for the void define.
        return Unit.INSTANCE;
    }
}
