/*
 * Declares the context-backed bindings of a Koin module. Koin runs invoke on the module being
 * built, and declareModule wraps the ContextFactory lambda in a bean definition, an instance
 * factory and an index entry.
 */
package app.di;

import battery.BatteryOptimizationIntentFactory;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

// Registers BatteryOptimizationIntentFactory as a factory in the root scope.
final class ContextModuleDefinition extends Lambda implements Function1 {
    public static final ContextModuleDefinition INSTANCE = new ContextModuleDefinition();

    ContextModuleDefinition() {
        super(1);
    }

    public final void declareModule(Module $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        ContextFactory contextFactory = ContextFactory.INSTANCE;
        StringQualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // Factory kind means each request for BatteryOptimizationIntentFactory runs ContextFactory
        // again and gets a fresh object.
        Kind kind = Kind.Factory;
        List secondaryTypes = CollectionsKt.emptyList();
        // No qualifier and an empty secondary type list, so only a plain lookup by
        // BatteryOptimizationIntentFactory finds this binding.
        BeanDefinition beanDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(BatteryOptimizationIntentFactory.class), null, contextFactory, kind, secondaryTypes);
        FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
        // Without this index entry, Koin could not map the type to this instance factory and
        // resolution would fail.
        $this$module.indexPrimaryType(factoryInstanceFactory);
        new KoinDefinition($this$module, factoryInstanceFactory);
    }

    @Override
    public Object invoke(Object module) {
        declareModule((Module) module);
        return Unit.INSTANCE;
    }
}
