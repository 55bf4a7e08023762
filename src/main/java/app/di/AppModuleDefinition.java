/*
 * Fills a Koin module when called as a one-argument function: invoke casts its argument to Module
 * and passes it to configure. For each bound type, configure builds a BeanDefinition from a
 * root-scope qualifier, the type's Kotlin class, a definition lambda object and a kind. It wraps
 * that BeanDefinition in a single or factory instance factory and indexes it in the module under
 * its primary type. The four types are handled in a fixed sequence of identical steps, so adding a
 * type means repeating the same five calls.
 */
package app.di;

import ads.AdLifecycleManager;
import app.filter5.SearchFilterState;
import app.launch.LaunchIntentFactory;
import app.model.Metric;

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

/**
 * Registers four definitions in the root scope. Each is keyed by its primary type alone, with no
 * qualifier and no secondary types. LaunchIntentFactory is a singleton and the other three are
 * factories.
 */
final class AppModuleDefinition extends Lambda implements Function1 {
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    AppModuleDefinition() {
        // Arity 1 declares to the Kotlin function machinery that invoke takes exactly one
        // argument, the module.
        super(1);
    }

    public final void configure(Module module) {
        // Throws on a null module before any definition is built, so nothing is half registered.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        SessionDefinition sessionDefinition = SessionDefinition.INSTANCE;
        ScopeRegistry.Companion registry = ScopeRegistry.Companion;
        StringQualifier sessionScope = registry.getRootScopeQualifier();
        Kind singletonKind = Kind.Singleton;
        List sessionSecondaryTypes = CollectionsKt.emptyList();
        // The null is the qualifier slot, so LaunchIntentFactory is found by its type alone and is
        // produced by the SessionDefinition lambda.
        BeanDefinition sessionBean = new BeanDefinition(sessionScope, Reflection.getOrCreateKotlinClass(LaunchIntentFactory.class), null, sessionDefinition, singletonKind, sessionSecondaryTypes);
        SingleInstanceFactory sessionFactory = new SingleInstanceFactory(sessionBean);
        // Indexing under the primary type is what makes the definition resolvable when
        // LaunchIntentFactory is requested.
        module.indexPrimaryType(sessionFactory);
        // Only the singleton can be queued for eager creation. Factories build a new instance on
        // every request, so they are never prepared at start.
        if (module.get_createdAtStart()) {
            // Queued only when the module itself is flagged createdAtStart; otherwise the
            // singleton is built on its first request.
            module.prepareForCreationAtStart(sessionFactory);
        }
        // The returned KoinDefinition is not kept, because registration already happened through
        // indexPrimaryType.
        new KoinDefinition(module, sessionFactory);
        OfferFactoryDefinition offerFactoryDefinition = OfferFactoryDefinition.INSTANCE;
        StringQualifier offerFactoryScope = registry.getRootScopeQualifier();
        // factoryKind is reused by the three remaining definitions, so changing it here changes
        // all of them.
        Kind factoryKind = Kind.Factory;
        List offerFactorySecondaryTypes = CollectionsKt.emptyList();
        // SearchFilterState is produced by OfferFactoryDefinition, and because its kind is
        // Factory, each request gets a fresh instance.
        BeanDefinition offerFactoryBean = new BeanDefinition(offerFactoryScope, Reflection.getOrCreateKotlinClass(SearchFilterState.class), null, offerFactoryDefinition, factoryKind, offerFactorySecondaryTypes);
        FactoryInstanceFactory offerFactoryFactory = new FactoryInstanceFactory(offerFactoryBean);
        module.indexPrimaryType(offerFactoryFactory);
        new KoinDefinition(module, offerFactoryFactory);
        OfferRepositoryDefinition offerRepositoryDefinition = OfferRepositoryDefinition.INSTANCE;
        StringQualifier offerRepositoryScope = registry.getRootScopeQualifier();
        List offerRepositorySecondaryTypes = CollectionsKt.emptyList();
        // Metric is bound the same way, to OfferRepositoryDefinition; only the type and the lambda
        // differ from the step above.
        BeanDefinition offerRepositoryBean = new BeanDefinition(offerRepositoryScope, Reflection.getOrCreateKotlinClass(Metric.class), null, offerRepositoryDefinition, factoryKind, offerRepositorySecondaryTypes);
        FactoryInstanceFactory offerRepositoryFactory = new FactoryInstanceFactory(offerRepositoryBean);
        module.indexPrimaryType(offerRepositoryFactory);
        new KoinDefinition(module, offerRepositoryFactory);
        ActivityHelperDefinition activityHelperDefinition = ActivityHelperDefinition.INSTANCE;
        StringQualifier activityHelperScope = registry.getRootScopeQualifier();
        List activityHelperSecondaryTypes = CollectionsKt.emptyList();
        // AdLifecycleManager is bound to ActivityHelperDefinition with the shared factory kind.
        BeanDefinition activityHelperBean = new BeanDefinition(activityHelperScope, Reflection.getOrCreateKotlinClass(AdLifecycleManager.class), null, activityHelperDefinition, factoryKind, activityHelperSecondaryTypes);
        FactoryInstanceFactory activityHelperFactory = new FactoryInstanceFactory(activityHelperBean);
        module.indexPrimaryType(activityHelperFactory);
        new KoinDefinition(module, activityHelperFactory);
    }

    @Override
    public Object invoke(Object module) {
        // The cast expects Koin to pass a Module; Unit is the value a Kotlin function with no
        // result must return.
        configure((Module) module);
        return Unit.INSTANCE;
    }
}
