/*
 * Fills a Koin module with the connectivity bindings. Each binding wraps a shared factory lambda
 * in a BeanDefinition and an instance factory. Koin calls invoke with the module being built, and
 * invoke forwards to declareModule. The singleton's body resolves WifiState, so it gets its
 * WifiState from the factory registered first.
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
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

import wifi.WifiConnectedSource;
import wifi.WifiState;

// Registers WifiState as a factory and WifiConnectedSource as a singleton in the root scope.
final class ConnectivityModuleDefinition extends Lambda implements Function1 {
    public static final ConnectivityModuleDefinition INSTANCE = new ConnectivityModuleDefinition();

    ConnectivityModuleDefinition() {
        super(1);
    }

    public final void declareModule(Module $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        ConnectivityManagerFactory connectivityManagerFactory = ConnectivityManagerFactory.INSTANCE;
        ScopeRegistry.Companion companion = ScopeRegistry.Companion;
        StringQualifier rootQualifier = companion.getRootScopeQualifier();
        // Factory kind makes Koin run ConnectivityManagerFactory on every WifiState request, so
        // each get returns a new ConnectivityWifiState.
        Kind kind = Kind.Factory;
        List secondaryTypes = CollectionsKt.emptyList();
        BeanDefinition beanDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(WifiState.class), null, connectivityManagerFactory, kind, secondaryTypes);
        FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
        // Indexing under the primary type is what lets a lookup by WifiState reach this instance
        // factory; without it the definition could not be resolved.
        $this$module.indexPrimaryType(factoryInstanceFactory);
        new KoinDefinition($this$module, factoryInstanceFactory);
        ConnectivityServiceFactory connectivityServiceFactory = ConnectivityServiceFactory.INSTANCE;
        StringQualifier singleQualifier = companion.getRootScopeQualifier();
        // Singleton kind keeps one WifiConnectedSource per container. That instance holds the
        // single WifiState resolved when it was first made.
        Kind singleKind = Kind.Singleton;
        List singleSecondaryTypes = CollectionsKt.emptyList();
        BeanDefinition singleDefinition = new BeanDefinition(singleQualifier, Reflection.getOrCreateKotlinClass(WifiConnectedSource.class), null, connectivityServiceFactory, singleKind, singleSecondaryTypes);
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(singleDefinition);
        $this$module.indexPrimaryType(singleInstanceFactory);
        // ConnectivityModule builds this module with false, so the singleton is not queued for
        // startup and is created on its first request.
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory);
        }
        new KoinDefinition($this$module, singleInstanceFactory);
    }

    @Override
    public Object invoke(Object module) {
        declareModule((Module) module);
        return Unit.INSTANCE;
    }
}
