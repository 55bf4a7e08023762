/*
 * Fills the dependency injection module with one factory definition for the price history view
 * model, built by ViewModelDefinition in the root scope with no named qualifier and no secondary
 * types. PriceHistoryModuleKt builds the module once with this shared instance.
 */
package app.pricehistory;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

final class ModuleDefinition implements Function1<Module, Unit> {
    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    ModuleDefinition() {
    }

    @Override
    public Unit invoke(Module module) {
        ViewModelDefinition definition = ViewModelDefinition.INSTANCE;
        StringQualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // Factory kind means a new view model instance is built each time the definition is
        // resolved.
        Kind kind = Kind.Factory;
        List emptyList = CollectionsKt.emptyList();
        BeanDefinition beanDefinition = new BeanDefinition(qualifier,
                Reflection.getOrCreateKotlinClass(PriceHistoryViewModel.class), null, definition, kind, emptyList);
        FactoryInstanceFactory factory = new FactoryInstanceFactory(beanDefinition);
        // Indexing registers the factory under the view model class so lookups by that type find
        // it; the KoinDefinition wrapper made next is not kept.
        module.indexPrimaryType(factory);
        new KoinDefinition(module, factory);
        return Unit.INSTANCE;
    }
}
