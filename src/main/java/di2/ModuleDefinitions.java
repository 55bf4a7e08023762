/*
 * Fills a Koin module with three root-scope bindings. SettingsSource is a factory built by
 * PrefsBoundFactory, SubscriptionItemBuilder is a singleton built by NotificationUriSingleton, and
 * TestNotificationSender is a factory built by FactoryPairDefinition. Each binding goes through
 * the same steps: a BeanDefinition with no qualifier and no secondary types, wrapped in an
 * instance factory, indexed under its primary type and finally wrapped in a KoinDefinition.
 * AppModule hands this lambda to module(), which invokes it once.
 */
package di2;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.testnotification.TestNotificationSender;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

import settings.SettingsSource;

import app.offers.SubscriptionItemBuilder;

final class ModuleDefinitions extends Lambda implements Function1 {
  public static final ModuleDefinitions instance = new ModuleDefinitions();

  ModuleDefinitions() {
    super(1);
  }

  // Registers two factories and one singleton in the root scope
  public final void defineModule(Module module) {
    Intrinsics.checkNotNullParameter(module, "$this$module");
    PrefsBoundFactory prefsFactory = PrefsBoundFactory.instance;
    ScopeRegistry.Companion registry = ScopeRegistry.Companion;
    StringQualifier factoryScope = registry.getRootScopeQualifier();
    Kind factoryKind = Kind.Factory;
    List factoryTypes = CollectionsKt.emptyList();
    BeanDefinition factoryDefinition = new BeanDefinition(factoryScope, Reflection.getOrCreateKotlinClass(SettingsSource.class), null, prefsFactory, factoryKind, factoryTypes);
    FactoryInstanceFactory factoryBinding = new FactoryInstanceFactory(factoryDefinition);
    // Indexing under the primary type is what lets scope.get find the binding by its class;
    // without it, lookups of SettingsSource fail.
    module.indexPrimaryType(factoryBinding);
    new KoinDefinition(module, factoryBinding);
    NotificationUriSingleton singletonFactory = NotificationUriSingleton.instance;
    StringQualifier singletonScope = registry.getRootScopeQualifier();
    Kind singletonKind = Kind.Singleton;
    List singletonTypes = CollectionsKt.emptyList();
    BeanDefinition singletonDefinition = new BeanDefinition(singletonScope, Reflection.getOrCreateKotlinClass(SubscriptionItemBuilder.class), null, singletonFactory, singletonKind, singletonTypes);
    SingleInstanceFactory singletonBinding = new SingleInstanceFactory(singletonDefinition);
    module.indexPrimaryType(singletonBinding);
    // Only the singleton is queued for eager creation, and only when the module was built with
    // createdAtStart true. AppModule passes false, so it is created on first lookup.
    if (module.get_createdAtStart()) {
      module.prepareForCreationAtStart(singletonBinding);
    }
    new KoinDefinition(module, singletonBinding);
    FactoryPairDefinition testFactory = FactoryPairDefinition.instance;
    StringQualifier testScope = registry.getRootScopeQualifier();
    List testTypes = CollectionsKt.emptyList();
    // This reuses Kind.Factory from the first binding, so TestNotificationSender is not shared
    // between lookups.
    BeanDefinition testDefinition = new BeanDefinition(testScope, Reflection.getOrCreateKotlinClass(TestNotificationSender.class), null, testFactory, factoryKind, testTypes);
    FactoryInstanceFactory testBinding = new FactoryInstanceFactory(testDefinition);
    module.indexPrimaryType(testBinding);
    new KoinDefinition(module, testBinding);
  }

  @Override
  public Object invoke(Object o) {
    defineModule((Module) o);
    // Unit is returned to satisfy Function1, because defineModule produces no value.
    return Unit.INSTANCE;
  }
}
