/*
 * Declares the network bindings of a Koin module. invoke receives the module being built, and
 * declareModule registers NetworkServiceFactory as the constructor for
 * SubscriptionDealsFetcherFlow.
 */
package app.di;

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

import subscriptions.SubscriptionDealsFetcherFlow;

// Registers SubscriptionDealsFetcherFlow as a factory in the root scope.
final class NetworkModuleDefinition extends Lambda implements Function1 {
    public static final NetworkModuleDefinition INSTANCE = new NetworkModuleDefinition();

    NetworkModuleDefinition() {
        super(1);
    }

    public final void declareModule(Module $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        NetworkServiceFactory networkServiceFactory = NetworkServiceFactory.INSTANCE;
        StringQualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // Factory kind: each lookup builds a new SubscriptionDealsFetcherFlow, so callers do not
        // share a flow instance.
        Kind kind = Kind.Factory;
        List secondaryTypes = CollectionsKt.emptyList();
        // Keyed by the SubscriptionDealsFetcherFlow class in the root scope with no qualifier or
        // secondary types, so lookups must ask for that exact class.
        BeanDefinition beanDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(SubscriptionDealsFetcherFlow.class), null, networkServiceFactory, kind, secondaryTypes);
        FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
        // This index entry is what lets Koin resolve the type; the definition alone is not
        // searchable.
        $this$module.indexPrimaryType(factoryInstanceFactory);
        new KoinDefinition($this$module, factoryInstanceFactory);
    }

    @Override
    public Object invoke(Object module) {
        declareModule((Module) module);
        return Unit.INSTANCE;
    }
}
