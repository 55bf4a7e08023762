/*
 * Supplies the body of the Koin module. build registers three root-scope definitions on the given
 * Module: an AppConfiguration singleton, then ErrorMessageResolver and ApiKeyRepository factories.
 * Each registration follows the same order. It creates a BeanDefinition naming the bound type, the
 * lambda that builds it and its Kind. It wraps that in an instance factory that decides caching,
 * then indexes the result on the module under its primary type.
 */
package di;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import org.koin.core.registry.ScopeRegistry;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;

final class ModuleDefinition extends Lambda implements Function1 {
    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    ModuleDefinition() {
        super(1);
    }

    public final void build(org.koin.core.module.Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        ApiServiceFactory factory = ApiServiceFactory.INSTANCE;
        ScopeRegistry.Companion registry = ScopeRegistry.Companion;

        Kind kind = Kind.Singleton;
        // An empty list means no secondary types are bound, so each definition can be looked up
        // only by its primary class.
        List emptyTypes = CollectionsKt.emptyList();
        List list2 = emptyTypes;
        // The null argument is the qualifier, so this definition is unnamed and is found by its
        // type alone.
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition(registry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(config.AppConfiguration.class), null, factory, kind, list2);
        // SingleInstanceFactory keeps the first instance it creates, so ApiServiceFactory runs
        // once rather than on each lookup.
        org.koin.core.instance.SingleInstanceFactory beanDefinition = new org.koin.core.instance.SingleInstanceFactory(definition);
        // Indexing is what makes the type resolvable through this module. Without it, the
        // definition would not be registered in this module.
        module.indexPrimaryType(beanDefinition);
        // Only this singleton definition receives the extra h() call, and only when module.get_createdAtStart() is
        // true.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(beanDefinition);
        }
        new KoinDefinition(module, beanDefinition);

        ClientFactory factory2 = ClientFactory.INSTANCE;
        Kind kind2 = Kind.Factory;
        List emptyTypes2 = CollectionsKt.emptyList();
        List list22 = emptyTypes2;
        org.koin.core.definition.BeanDefinition definition2 = new org.koin.core.definition.BeanDefinition(registry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(app.messages.ErrorMessageResolver.class), null, factory2, kind2, list22);
        // FactoryInstanceFactory creates a new instance on every lookup, so ClientFactory repeats
        // its variant test each time.
        org.koin.core.instance.FactoryInstanceFactory factory2_ = new org.koin.core.instance.FactoryInstanceFactory(definition2);
        module.indexPrimaryType(factory2_);
        new KoinDefinition(module, factory2_);

        ApiKeyRepositoryFactory apiKeyRepositoryFactory = ApiKeyRepositoryFactory.INSTANCE;
        Kind kind3 = Kind.Factory;
        List emptyTypes3 = CollectionsKt.emptyList();
        List list23 = emptyTypes3;
        org.koin.core.definition.BeanDefinition definition3 = new org.koin.core.definition.BeanDefinition(registry.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(apikey.ApiKeyRepository.class), null, apiKeyRepositoryFactory, kind3, list23);
        org.koin.core.instance.FactoryInstanceFactory factory23 = new org.koin.core.instance.FactoryInstanceFactory(definition3);
        module.indexPrimaryType(factory23);
        new KoinDefinition(module, factory23);
    }

    @Override
    public Object invoke(Object obj) {
        // Untyped entry point; the argument must be a org.koin.core.module.Module or the cast throws.
        build((org.koin.core.module.Module) obj);
        // Function1 must return an Object, so the Unit singleton stands in for "no result".
        return Unit.INSTANCE;
    }
}
