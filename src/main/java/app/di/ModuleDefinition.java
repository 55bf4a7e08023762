/*
 * Fills the Firebase Koin module with four factory definitions: FirebaseMessaging,
 * PushActionHandler, FirebaseTopicsUnsubscriber and FirebaseCrashlytics. Each one is backed by a
 * singleton factory lambda from this package. FirebaseModules passes INSTANCE to the module DSL,
 * which calls invoke with the new Module. Every definition follows the same three steps: wrap a
 * BeanDefinition in a FactoryInstanceFactory, index it by its primary type, then create a
 * KoinDefinition for it. Dependencies are looked up when a bean is resolved, not when it is
 * registered, so FirebaseTopicsUnsubscriber can use FirebaseMessaging whatever the registration
 * order.
 */
package app.di;

import app.firebase.FirebaseTopicsUnsubscriber;
import app.push.PushActionHandler;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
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
import org.koin.core.registry.ScopeRegistry;

// Registers the Firebase-related factory definitions in the root scope.
final class ModuleDefinition extends Lambda implements Function1 {

    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    ModuleDefinition() {
        // Arity 1: the lambda takes only the receiver Module.
        super(1);
    }

    public final void defineModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");

        MessagingFactory messagingFactory = MessagingFactory.instance;
        ScopeRegistry.Companion realmConfiguration = ScopeRegistry.Companion;
        // Kind.Factory makes Koin run the factory lambda on every resolution instead of caching
        // one result. The Firebase getInstance calls still return the SDK's own shared objects.
        Kind kind = Kind.Factory;
        // An empty list means no secondary types, so each bean is reachable only through its
        // primary class.
        List messagingTypes = CollectionsKt.emptyList();

        // The null qualifier registers the definition without a name. Unqualified lookups, like
        // those in RepositoryFactory and TokenManagerFactory, therefore match it.
        FactoryInstanceFactory messagingBean = new FactoryInstanceFactory(new BeanDefinition(realmConfiguration.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(FirebaseMessaging.class), null, messagingFactory, kind, messagingTypes));

        // Indexing by primary type makes the bean resolvable. Another definition for the same
        // class would map to this same key.
        module.indexPrimaryType(messagingBean);
        new KoinDefinition(module, messagingBean);

        RepositoryFactory repositoryFactory = RepositoryFactory.instance;
        List repositoryTypes = CollectionsKt.emptyList();

        // RepositoryFactory pulls five more dependencies from the scope on each resolution, so all
        // five must be defined in some loaded module.
        FactoryInstanceFactory repositoryBean = new FactoryInstanceFactory(new BeanDefinition(realmConfiguration.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(PushActionHandler.class), null, repositoryFactory, kind, repositoryTypes));

        module.indexPrimaryType(repositoryBean);
        new KoinDefinition(module, repositoryBean);

        TokenManagerFactory tokenManagerFactory = TokenManagerFactory.instance;
        List tokenManagerTypes = CollectionsKt.emptyList();

        // TokenManagerFactory builds this bean, and its FirebaseMessaging argument resolves to the
        // definition registered above.
        FactoryInstanceFactory tokenManagerBean = new FactoryInstanceFactory(new BeanDefinition(realmConfiguration.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(FirebaseTopicsUnsubscriber.class), null, tokenManagerFactory, kind, tokenManagerTypes));

        module.indexPrimaryType(tokenManagerBean);
        new KoinDefinition(module, tokenManagerBean);

        CrashlyticsFactory crashlyticsFactory = CrashlyticsFactory.instance;
        List crashlyticsTypes = CollectionsKt.emptyList();

        FactoryInstanceFactory crashlyticsBean = new FactoryInstanceFactory(new BeanDefinition(realmConfiguration.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(FirebaseCrashlytics.class), null, crashlyticsFactory, kind, crashlyticsTypes));

        module.indexPrimaryType(crashlyticsBean);
        new KoinDefinition(module, crashlyticsBean);
    }

    @Override
    public Object invoke(Object p1) {
        defineModule((Module) p1);
        // Returns Unit because the DSL expects a Kotlin lambda with no result.
        return Unit.INSTANCE;
    }
}
