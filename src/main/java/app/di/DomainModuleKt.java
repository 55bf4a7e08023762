/*
 * Builds the Koin module returned by getModule, which registers domain-layer repositories, stores
 * and use cases in the root scope. Three Realm-backed singletons are registered under named
 * qualifiers. Three unqualified singletons of the same interface types wrap them, so a plain
 * lookup of SearchRepository, TutorialRepository or SettingsRepository returns a wrapper, while
 * the wrappers reach the Realm objects by qualifier. The other entries are factories that build a
 * new object on every lookup, several of them over an app-private SharedPreferences file opened
 * through sharedPreferences. Defining the module creates no objects: each create function runs on
 * first lookup for a singleton and on every lookup for a factory.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.checkout.ShippingPreferences;
import app.constants.CurrencyFormatter;
import app.favourite.data.FavouriteRepositoryImpl;
import app.filter5.SearchFilterState;
import app.mapping.DealOfferMapper;
import app.mapping.DealOfferRealmMapper;
import app.mute.MutedLinksLocalDataSource;
import app.prefs.RemotePreferenceManager;
import app.saved.SavedItemDao;
import app.shipping2.ShippingAddressProvider;
import app.sort.StateStore;
import app.storage.ExcludedWordsStore;
import app.storage.LongPreferenceStore;
import app.storage.SellerNamesStore;
import com.dramevik.repository.deal.RealmDealOfferRepository;
import com.dramevik.repository.notification.RealmNotificationSettingsRepository;
import com.dramevik.repository.subscription.RealmDealSubscriptionRepository;
import data.tutorial.repository.ItemRepository;
import data.tutorial.repository.TutorialRepository;
import muting.MutedRepository;
import deallist.DealListUseCaseImpl;
import jallerel.DealFetcher;
import jallerel.DealLookup;
import jallerel.JalleRel;
import deals.pricing.ChangedFieldsChecker;
import deals.pricing.DealOfferHashCalculator;
import deals.pricing.DealOfferHasher;
import favourites.FavouriteLinksStore;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import locations.LocationProvider;
import settings.SettingsSource;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import repository.FavouriteRepository;
import repository.SavedItemStorage;
import app.repository.ShippingAddressRepository;
import search.SearchRepository;
import search.SyncUseCase;
import settings.SettingsRepository;
import settings.SettingsRepositoryImpl;
import settings.SettingsSyncSource;
import settings.SettingsStore;

/**
 * Only static members are used: the Module is built once when the class loads and handed out by
 * getModule.
 */
public abstract class DomainModuleKt {
    /**
     * module(false, ...) applies ModuleDefinition to a fresh Module right away; the false flag is
     * the createdAtStart setting that define later reads back through get_createdAtStart.
     */
    private static final Module module = org.koin.dsl.ModuleDSLKt.module(false, ModuleDefinition.INSTANCE);

    /**
     * Every caller receives the same Module object built at class load.
     */
    public static final Module getModule() {
        return module;
    }

    /**
     * The module DSL calls this one-argument function; invoke casts its untyped argument and
     * forwards it to define, then returns Unit because the lambda has no result.
     */
    static final class ModuleDefinition extends Lambda implements Function1 {
        public static final ModuleDefinition INSTANCE = new ModuleDefinition();

        ModuleDefinition() {
            super(1);
        }

        @Override
        public Object invoke(Object module) {
            define((Module) module);
            return Unit.INSTANCE;
        }

        /**
         * Registers fourteen definitions, six singletons followed by eight factories. Each one
         * takes the same steps: a BeanDefinition keys the create function by root scope, primary
         * type and qualifier; an instance factory wraps it; then the module indexes it under that
         * key. Dependencies are looked up only when a create function runs, so definitions may
         * refer to ones registered later in this method.
         */
        public final void define(Module module) {
            // Throws at once if the DSL hands in a null Module, naming the receiver parameter in
            // the message.
            Intrinsics.checkNotNullParameter(module, "$this$module");
            // Realm-backed implementations, registered under private qualifiers
            Qualifier privateSubscription = org.koin.core.qualifier.QualifierKt.named("QUALIFIER_PRIVATE_SUBSCRIPTION");
            PrivateSubscriptionRepositoryDefinition privateSubscriptionDefinition = PrivateSubscriptionRepositoryDefinition.INSTANCE;
            ScopeRegistry.Companion scopeRegistry = ScopeRegistry.Companion;
            // The root scope qualifier makes the definition reachable from the global Koin scope
            // rather than only from a child scope.
            Qualifier privateSubscriptionScope = scopeRegistry.getRootScopeQualifier();
            // This one Kind.Singleton value is reused for all six single definitions below.
            Kind singleton = Kind.Singleton;
            // Starts with no secondary types; binds below adds SettingsStore.
            List privateSubscriptionSecondaryTypes = CollectionsKt.emptyList();
            // The key is SearchRepository plus the private-subscription qualifier. It differs from
            // the unqualified SearchRepository registered further down, so both entries index
            // without clashing, and a lookup must pass this exact named qualifier to reach the
            // Realm-backed object.
            BeanDefinition privateSubscriptionBean = new BeanDefinition(privateSubscriptionScope, Reflection.getOrCreateKotlinClass(SearchRepository.class), privateSubscription, privateSubscriptionDefinition, singleton, privateSubscriptionSecondaryTypes);
            // SingleInstanceFactory keeps the first instance it creates and returns it on every
            // later lookup.
            SingleInstanceFactory privateSubscriptionFactory = new SingleInstanceFactory(privateSubscriptionBean);
            // Indexes the factory under its type, qualifier and scope key.
            module.indexPrimaryType(privateSubscriptionFactory);
            // The module was built with createdAtStart false, so this branch is skipped and the
            // singleton waits for its first lookup.
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(privateSubscriptionFactory);
            }
            // Also indexes this same singleton as SettingsStore, using the definition's own
            // qualifier, so a SettingsStore lookup has to carry the private-subscription name to
            // reach it.
            org.koin.dsl.DefinitionBindingKt.binds(new KoinDefinition(module, privateSubscriptionFactory), new KClass[]{Reflection.getOrCreateKotlinClass(SettingsStore.class)});

            Qualifier privateDeal = org.koin.core.qualifier.QualifierKt.named("QUALIFIER_PRIVATE_DEAL");
            PrivateDealRepositoryDefinition privateDealDefinition = PrivateDealRepositoryDefinition.INSTANCE;
            Qualifier privateDealScope = scopeRegistry.getRootScopeQualifier();
            List privateDealSecondaryTypes = CollectionsKt.emptyList();
            // Same layout for TutorialRepository. The private-deal qualifier keeps the Realm
            // repository apart from the ItemRepository wrapper registered unqualified further
            // down.
            BeanDefinition privateDealBean = new BeanDefinition(privateDealScope, Reflection.getOrCreateKotlinClass(TutorialRepository.class), privateDeal, privateDealDefinition, singleton, privateDealSecondaryTypes);
            SingleInstanceFactory privateDealFactory = new SingleInstanceFactory(privateDealBean);
            module.indexPrimaryType(privateDealFactory);
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(privateDealFactory);
            }
            // The SettingsStore binding again uses the private-deal qualifier, so it does not
            // collide with the other two SettingsStore bindings.
            org.koin.dsl.DefinitionBindingKt.binds(new KoinDefinition(module, privateDealFactory), new KClass[]{Reflection.getOrCreateKotlinClass(SettingsStore.class)});

            Qualifier privateSettings = org.koin.core.qualifier.QualifierKt.named("QUALIFIER_PRIVATE_SETTINGS");
            PrivateNotificationSettingsDefinition privateSettingsDefinition = PrivateNotificationSettingsDefinition.INSTANCE;
            Qualifier privateSettingsScope = scopeRegistry.getRootScopeQualifier();
            List privateSettingsSecondaryTypes = CollectionsKt.emptyList();
            // The private-settings qualifier separates the Realm notification settings repository
            // from the unqualified SettingsRepositoryImpl below.
            BeanDefinition privateSettingsBean = new BeanDefinition(privateSettingsScope, Reflection.getOrCreateKotlinClass(SettingsRepository.class), privateSettings, privateSettingsDefinition, singleton, privateSettingsSecondaryTypes);
            SingleInstanceFactory privateSettingsFactory = new SingleInstanceFactory(privateSettingsBean);
            module.indexPrimaryType(privateSettingsFactory);
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(privateSettingsFactory);
            }
            // This is the third SettingsStore binding. Each of the three private singletons can be
            // fetched as SettingsStore only under its own name.
            org.koin.dsl.DefinitionBindingKt.binds(new KoinDefinition(module, privateSettingsFactory), new KClass[]{Reflection.getOrCreateKotlinClass(SettingsStore.class)});

            // The public singletons start here; each is built from the private ones reached by
            // qualifier.
            SubscriptionRepositoryDefinition subscriptionDefinition = SubscriptionRepositoryDefinition.INSTANCE;
            Qualifier subscriptionScope = scopeRegistry.getRootScopeQualifier();
            List subscriptionSecondaryTypes = CollectionsKt.emptyList();
            // A null qualifier makes this the entry that an unqualified SearchRepository lookup
            // resolves to, and it yields a SyncUseCase.
            BeanDefinition subscriptionBean = new BeanDefinition(subscriptionScope, Reflection.getOrCreateKotlinClass(SearchRepository.class), null, subscriptionDefinition, singleton, subscriptionSecondaryTypes);
            SingleInstanceFactory subscriptionFactory = new SingleInstanceFactory(subscriptionBean);
            module.indexPrimaryType(subscriptionFactory);
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(subscriptionFactory);
            }
            // Unlike the private definitions, this one binds no secondary type, so it is reachable
            // only as SearchRepository.
            new KoinDefinition(module, subscriptionFactory);

            DealRepositoryDefinition dealDefinition = DealRepositoryDefinition.INSTANCE;
            Qualifier dealScope = scopeRegistry.getRootScopeQualifier();
            List dealSecondaryTypes = CollectionsKt.emptyList();
            // An unqualified TutorialRepository lookup lands here and yields an ItemRepository.
            BeanDefinition dealBean = new BeanDefinition(dealScope, Reflection.getOrCreateKotlinClass(TutorialRepository.class), null, dealDefinition, singleton, dealSecondaryTypes);
            SingleInstanceFactory dealFactory = new SingleInstanceFactory(dealBean);
            module.indexPrimaryType(dealFactory);
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(dealFactory);
            }
            new KoinDefinition(module, dealFactory);

            NotificationSettingsDefinition settingsDefinition = NotificationSettingsDefinition.INSTANCE;
            Qualifier settingsScope = scopeRegistry.getRootScopeQualifier();
            List settingsSecondaryTypes = CollectionsKt.emptyList();
            // An unqualified SettingsRepository lookup lands here and yields a
            // SettingsRepositoryImpl.
            BeanDefinition settingsBean = new BeanDefinition(settingsScope, Reflection.getOrCreateKotlinClass(SettingsRepository.class), null, settingsDefinition, singleton, settingsSecondaryTypes);
            SingleInstanceFactory settingsFactory = new SingleInstanceFactory(settingsBean);
            module.indexPrimaryType(settingsFactory);
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(settingsFactory);
            }
            new KoinDefinition(module, settingsFactory);

            DealOfferMapperDefinition mapperDefinition = DealOfferMapperDefinition.INSTANCE;
            Qualifier mapperScope = scopeRegistry.getRootScopeQualifier();
            // This one Kind.Factory value is reused for all eight factory definitions below.
            Kind factory = Kind.Factory;
            List mapperSecondaryTypes = CollectionsKt.emptyList();
            // A mapper is built fresh for each lookup, including the one made while creating the
            // private deal repository.
            BeanDefinition mapperBean = new BeanDefinition(mapperScope, Reflection.getOrCreateKotlinClass(DealOfferMapper.class), null, mapperDefinition, factory, mapperSecondaryTypes);
            // FactoryInstanceFactory runs the create function on every lookup. No createdAtStart
            // check follows, because eager creation is prepared only for the single definitions
            // above.
            FactoryInstanceFactory mapperFactory = new FactoryInstanceFactory(mapperBean);
            module.indexPrimaryType(mapperFactory);
            new KoinDefinition(module, mapperFactory);

            ExcludedWordsDefinition excludedWordsDefinition = ExcludedWordsDefinition.INSTANCE;
            Qualifier excludedWordsScope = scopeRegistry.getRootScopeQualifier();
            List excludedWordsSecondaryTypes = CollectionsKt.emptyList();
            // Each DealFetcher lookup yields a new ExcludedWordsStore.
            BeanDefinition excludedWordsBean = new BeanDefinition(excludedWordsScope, Reflection.getOrCreateKotlinClass(DealFetcher.class), null, excludedWordsDefinition, factory, excludedWordsSecondaryTypes);
            FactoryInstanceFactory excludedWordsFactory = new FactoryInstanceFactory(excludedWordsBean);
            module.indexPrimaryType(excludedWordsFactory);
            new KoinDefinition(module, excludedWordsFactory);

            SellerNamesDefinition sellerNamesDefinition = SellerNamesDefinition.INSTANCE;
            Qualifier sellerNamesScope = scopeRegistry.getRootScopeQualifier();
            List sellerNamesSecondaryTypes = CollectionsKt.emptyList();
            // Each JalleRel lookup yields a new SellerNamesStore over the same preferences file as
            // the DealFetcher entry.
            BeanDefinition sellerNamesBean = new BeanDefinition(sellerNamesScope, Reflection.getOrCreateKotlinClass(JalleRel.class), null, sellerNamesDefinition, factory, sellerNamesSecondaryTypes);
            FactoryInstanceFactory sellerNamesFactory = new FactoryInstanceFactory(sellerNamesBean);
            module.indexPrimaryType(sellerNamesFactory);
            new KoinDefinition(module, sellerNamesFactory);

            StatisticsDefinition statisticsDefinition = StatisticsDefinition.INSTANCE;
            Qualifier statisticsScope = scopeRegistry.getRootScopeQualifier();
            List statisticsSecondaryTypes = CollectionsKt.emptyList();
            // Each SavedItemDao lookup yields a new SavedItemStorage.
            BeanDefinition statisticsBean = new BeanDefinition(statisticsScope, Reflection.getOrCreateKotlinClass(SavedItemDao.class), null, statisticsDefinition, factory, statisticsSecondaryTypes);
            FactoryInstanceFactory statisticsFactory = new FactoryInstanceFactory(statisticsBean);
            module.indexPrimaryType(statisticsFactory);
            new KoinDefinition(module, statisticsFactory);

            DealListUseCaseDefinition dealListDefinition = DealListUseCaseDefinition.INSTANCE;
            Qualifier dealListScope = scopeRegistry.getRootScopeQualifier();
            List dealListSecondaryTypes = CollectionsKt.emptyList();
            // Each MutedRepository lookup yields a new DealListUseCaseImpl.
            BeanDefinition dealListBean = new BeanDefinition(dealListScope, Reflection.getOrCreateKotlinClass(MutedRepository.class), null, dealListDefinition, factory, dealListSecondaryTypes);
            FactoryInstanceFactory dealListFactory = new FactoryInstanceFactory(dealListBean);
            module.indexPrimaryType(dealListFactory);
            new KoinDefinition(module, dealListFactory);

            FavouriteRepositoryDefinition favouriteDefinition = FavouriteRepositoryDefinition.INSTANCE;
            Qualifier favouriteScope = scopeRegistry.getRootScopeQualifier();
            List favouriteSecondaryTypes = CollectionsKt.emptyList();
            // Each FavouriteRepository lookup yields a new FavouriteRepositoryImpl.
            BeanDefinition favouriteBean = new BeanDefinition(favouriteScope, Reflection.getOrCreateKotlinClass(FavouriteRepository.class), null, favouriteDefinition, factory, favouriteSecondaryTypes);
            FactoryInstanceFactory favouriteFactory = new FactoryInstanceFactory(favouriteBean);
            module.indexPrimaryType(favouriteFactory);
            new KoinDefinition(module, favouriteFactory);

            TimestampsDefinition timestampsDefinition = TimestampsDefinition.INSTANCE;
            Qualifier timestampsScope = scopeRegistry.getRootScopeQualifier();
            List timestampsSecondaryTypes = CollectionsKt.emptyList();
            // Each DealLookup lookup yields a new LongPreferenceStore.
            BeanDefinition timestampsBean = new BeanDefinition(timestampsScope, Reflection.getOrCreateKotlinClass(DealLookup.class), null, timestampsDefinition, factory, timestampsSecondaryTypes);
            FactoryInstanceFactory timestampsFactory = new FactoryInstanceFactory(timestampsBean);
            module.indexPrimaryType(timestampsFactory);
            new KoinDefinition(module, timestampsFactory);

            ShippingAddressDefinition shippingDefinition = ShippingAddressDefinition.INSTANCE;
            Qualifier shippingScope = scopeRegistry.getRootScopeQualifier();
            List shippingSecondaryTypes = CollectionsKt.emptyList();
            // Each ShippingAddressRepository lookup yields a new ShippingAddressProvider.
            BeanDefinition shippingBean = new BeanDefinition(shippingScope, Reflection.getOrCreateKotlinClass(ShippingAddressRepository.class), null, shippingDefinition, factory, shippingSecondaryTypes);
            FactoryInstanceFactory shippingFactory = new FactoryInstanceFactory(shippingBean);
            module.indexPrimaryType(shippingFactory);
            new KoinDefinition(module, shippingFactory);
        }

        /**
         * Create function for the private-subscription singleton. Koin calls invoke with the scope
         * serving the lookup and that lookup's parameters.
         */
        static final class PrivateSubscriptionRepositoryDefinition extends Lambda implements Function2 {
            public static final PrivateSubscriptionRepositoryDefinition INSTANCE = new PrivateSubscriptionRepositoryDefinition();

            PrivateSubscriptionRepositoryDefinition() {
                // An arity of two matches Function2's scope and parameters arguments.
                super(2);
            }

            /**
             * Builds RealmDealSubscriptionRepository from the unqualified Context and
             * LocationProvider. scope.get throws when no definition matches, so both types must be
             * registered in some loaded module before the first lookup.
             */
            public final SearchRepository create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new RealmDealSubscriptionRepository((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (LocationProvider) scope.get(Reflection.getOrCreateKotlinClass(LocationProvider.class), null, null));
            }

            @Override
            public Object invoke(Object scope, Object parametersHolder) {
                // Casts the untyped arguments and delegates to the typed create.
                return create((Scope) scope, (ParametersHolder) parametersHolder);
            }
        }

        static final class PrivateDealRepositoryDefinition extends Lambda implements Function2 {
            public static final PrivateDealRepositoryDefinition INSTANCE = new PrivateDealRepositoryDefinition();

            PrivateDealRepositoryDefinition() {
                super(2);
            }

            /**
             * Resolves seven dependencies in constructor order. DealOfferMapper is a factory, so
             * this singleton receives its own mapper, created during this call and kept for the
             * singleton's lifetime.
             */
            public final TutorialRepository create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new RealmDealOfferRepository((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (DealOfferHasher) scope.get(Reflection.getOrCreateKotlinClass(DealOfferHasher.class), null, null), (DealOfferHashCalculator) scope.get(Reflection.getOrCreateKotlinClass(DealOfferHashCalculator.class), null, null), (DealOfferMapper) scope.get(Reflection.getOrCreateKotlinClass(DealOfferMapper.class), null, null), (ChangedFieldsChecker) scope.get(Reflection.getOrCreateKotlinClass(ChangedFieldsChecker.class), null, null), (LocationProvider) scope.get(Reflection.getOrCreateKotlinClass(LocationProvider.class), null, null), (CurrencyFormatter) scope.get(Reflection.getOrCreateKotlinClass(CurrencyFormatter.class), null, null));
            }

            @Override
            public Object invoke(Object scope, Object parametersHolder) {
                return create((Scope) scope, (ParametersHolder) parametersHolder);
            }
        }

        static final class PrivateNotificationSettingsDefinition extends Lambda implements Function2 {
            public static final PrivateNotificationSettingsDefinition INSTANCE = new PrivateNotificationSettingsDefinition();

            PrivateNotificationSettingsDefinition() {
                super(2);
            }

            /**
             * Builds the private RealmNotificationSettingsRepository from the unqualified Context
             * and SettingsSource.
             */
            public final SettingsRepository create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new RealmNotificationSettingsRepository((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (SettingsSource) scope.get(Reflection.getOrCreateKotlinClass(SettingsSource.class), null, null));
            }

            @Override
            public Object invoke(Object scope, Object parametersHolder) {
                return create((Scope) scope, (ParametersHolder) parametersHolder);
            }
        }

        static final class SubscriptionRepositoryDefinition extends Lambda implements Function2 {
            public static final SubscriptionRepositoryDefinition INSTANCE = new SubscriptionRepositoryDefinition();

            SubscriptionRepositoryDefinition() {
                super(2);
            }

            /**
             * Wraps the three Realm-backed objects and a StateStore in SyncUseCase. Asking for
             * SearchRepository without the qualifier here would resolve this same definition
             * again, which is why the private name is required.
             */
            public final SearchRepository create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // named compares by string value, so each qualifier text must match the name used
                // in define exactly, or the lookup finds nothing.
                Qualifier subscriptionQualifier = org.koin.core.qualifier.QualifierKt.named("QUALIFIER_PRIVATE_SUBSCRIPTION");
                SearchRepository subscriptionRepository = (SearchRepository) scope.get(Reflection.getOrCreateKotlinClass(SearchRepository.class), subscriptionQualifier, null);
                Qualifier dealQualifier = org.koin.core.qualifier.QualifierKt.named("QUALIFIER_PRIVATE_DEAL");
                TutorialRepository dealRepository = (TutorialRepository) scope.get(Reflection.getOrCreateKotlinClass(TutorialRepository.class), dealQualifier, null);
                Qualifier settingsQualifier = org.koin.core.qualifier.QualifierKt.named("QUALIFIER_PRIVATE_SETTINGS");
                SettingsRepository settingsRepository = (SettingsRepository) scope.get(Reflection.getOrCreateKotlinClass(SettingsRepository.class), settingsQualifier, null);
                StateStore stateStore = (StateStore) scope.get(Reflection.getOrCreateKotlinClass(StateStore.class), null, null);
                return new SyncUseCase(subscriptionRepository, dealRepository, settingsRepository, stateStore);
            }

            @Override
            public Object invoke(Object scope, Object parametersHolder) {
                return create((Scope) scope, (ParametersHolder) parametersHolder);
            }
        }

        static final class DealRepositoryDefinition extends Lambda implements Function2 {
            public static final DealRepositoryDefinition INSTANCE = new DealRepositoryDefinition();

            DealRepositoryDefinition() {
                super(2);
            }

            /**
             * Builds ItemRepository from the private deal repository and the private subscription
             * repository, in that order.
             */
            public final TutorialRepository create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // Worked case: the first unqualified get of TutorialRepository enters here. It
                // creates and caches the private Realm deal repository, then the private
                // subscription repository, and the ItemRepository built from them is cached too. A
                // second get returns that cached ItemRepository without running create again.
                Qualifier dealQualifier = org.koin.core.qualifier.QualifierKt.named("QUALIFIER_PRIVATE_DEAL");
                TutorialRepository dealRepository = (TutorialRepository) scope.get(Reflection.getOrCreateKotlinClass(TutorialRepository.class), dealQualifier, null);
                Qualifier subscriptionQualifier = org.koin.core.qualifier.QualifierKt.named("QUALIFIER_PRIVATE_SUBSCRIPTION");
                SearchRepository subscriptionRepository = (SearchRepository) scope.get(Reflection.getOrCreateKotlinClass(SearchRepository.class), subscriptionQualifier, null);
                return new ItemRepository(dealRepository, subscriptionRepository);
            }

            @Override
            public Object invoke(Object scope, Object parametersHolder) {
                return create((Scope) scope, (ParametersHolder) parametersHolder);
            }
        }

        static final class NotificationSettingsDefinition extends Lambda implements Function2 {
            public static final NotificationSettingsDefinition INSTANCE = new NotificationSettingsDefinition();

            NotificationSettingsDefinition() {
                super(2);
            }

            /**
             * Builds SettingsRepositoryImpl from a sync source over the two private repositories
             * plus a premium-status callback.
             */
            public final SettingsRepository create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                Qualifier settingsQualifier = org.koin.core.qualifier.QualifierKt.named("QUALIFIER_PRIVATE_SETTINGS");
                SettingsRepository settingsRepository = (SettingsRepository) scope.get(Reflection.getOrCreateKotlinClass(SettingsRepository.class), settingsQualifier, null);
                Qualifier subscriptionQualifier = org.koin.core.qualifier.QualifierKt.named("QUALIFIER_PRIVATE_SUBSCRIPTION");
                SearchRepository subscriptionRepository = (SearchRepository) scope.get(Reflection.getOrCreateKotlinClass(SearchRepository.class), subscriptionQualifier, null);
                // SettingsSyncSource pairs the private settings repository with the private
                // subscription repository; the two private singletons are shared with the other
                // wrappers rather than copied.
                SettingsSyncSource syncSource = new SettingsSyncSource(settingsRepository, subscriptionRepository);
                // Passes the scope into a callback instead of resolving SearchFilterState now, so
                // that lookup happens on each check rather than while the repository is built.
                PremiumStatusCheck premiumStatusCheck = new PremiumStatusCheck(scope);
                return new SettingsRepositoryImpl(syncSource, premiumStatusCheck);
            }

            @Override
            public Object invoke(Object scope, Object parametersHolder) {
                return create((Scope) scope, (ParametersHolder) parametersHolder);
            }

            /**
             * Zero-argument function returning Boolean. It keeps the scope it was given and
             * resolves SearchFilterState again on every invoke, so the answer comes from whatever
             * instance the scope serves at call time, and the call throws if none is registered.
             */
            static final class PremiumStatusCheck extends Lambda implements kotlin.jvm.functions.Function0 {
                final Scope scope;

                PremiumStatusCheck(Scope scope) {
                    super(0);
                    this.scope = scope;
                }

                @Override
                public final Boolean invoke() {
                    // Uses the Java-class overload of get with no qualifier, then reports
                    // isAvailable on the result.
                    return ((SearchFilterState) org.koin.core.scope.ScopeJVMKt.get(scope, SearchFilterState.class)).isAvailable();
                }
            }
        }

        static final class DealOfferMapperDefinition extends Lambda implements Function2 {
            public static final DealOfferMapperDefinition INSTANCE = new DealOfferMapperDefinition();

            DealOfferMapperDefinition() {
                super(2);
            }

            /**
             * Builds DealOfferRealmMapper around the unqualified DealOfferHasher.
             */
            public final DealOfferMapper create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new DealOfferRealmMapper((DealOfferHasher) scope.get(Reflection.getOrCreateKotlinClass(DealOfferHasher.class), null, null));
            }

            @Override
            public Object invoke(Object scope, Object parametersHolder) {
                return create((Scope) scope, (ParametersHolder) parametersHolder);
            }
        }

        static final class ExcludedWordsDefinition extends Lambda implements Function2 {
            public static final ExcludedWordsDefinition INSTANCE = new ExcludedWordsDefinition();

            ExcludedWordsDefinition() {
                super(2);
            }

            /**
             * Builds ExcludedWordsStore over the preferences file named
             * "SharedPreferencesGlobalFilter".
             */
            public final DealFetcher create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // SellerNamesDefinition opens the same file name, so both stores read and write
                // one preferences file.
                return new ExcludedWordsStore(DomainModuleKt.sharedPreferences(scope, "SharedPreferencesGlobalFilter"));
            }

            @Override
            public Object invoke(Object scope, Object parametersHolder) {
                return create((Scope) scope, (ParametersHolder) parametersHolder);
            }
        }

        static final class SellerNamesDefinition extends Lambda implements Function2 {
            public static final SellerNamesDefinition INSTANCE = new SellerNamesDefinition();

            SellerNamesDefinition() {
                super(2);
            }

            /**
             * Builds SellerNamesStore over the shared "SharedPreferencesGlobalFilter" file.
             */
            public final JalleRel create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new SellerNamesStore(DomainModuleKt.sharedPreferences(scope, "SharedPreferencesGlobalFilter"));
            }

            @Override
            public Object invoke(Object scope, Object parametersHolder) {
                return create((Scope) scope, (ParametersHolder) parametersHolder);
            }
        }

        static final class StatisticsDefinition extends Lambda implements Function2 {
            public static final StatisticsDefinition INSTANCE = new StatisticsDefinition();

            StatisticsDefinition() {
                super(2);
            }

            /**
             * Builds SavedItemStorage over the "FetchingServiceStatisticsRepository" preferences
             * file.
             */
            public final SavedItemDao create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new SavedItemStorage(DomainModuleKt.sharedPreferences(scope, "FetchingServiceStatisticsRepository"));
            }

            @Override
            public Object invoke(Object scope, Object parametersHolder) {
                return create((Scope) scope, (ParametersHolder) parametersHolder);
            }
        }

        static final class DealListUseCaseDefinition extends Lambda implements Function2 {
            public static final DealListUseCaseDefinition INSTANCE = new DealListUseCaseDefinition();

            DealListUseCaseDefinition() {
                super(2);
            }

            /**
             * TutorialRepository is requested without a qualifier, so this gets the cached
             * ItemRepository wrapper, not the Realm repository directly.
             */
            public final MutedRepository create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new DealListUseCaseImpl((MutedLinksLocalDataSource) scope.get(Reflection.getOrCreateKotlinClass(MutedLinksLocalDataSource.class), null, null), (TutorialRepository) scope.get(Reflection.getOrCreateKotlinClass(TutorialRepository.class), null, null));
            }

            @Override
            public Object invoke(Object scope, Object parametersHolder) {
                return create((Scope) scope, (ParametersHolder) parametersHolder);
            }
        }

        static final class FavouriteRepositoryDefinition extends Lambda implements Function2 {
            public static final FavouriteRepositoryDefinition INSTANCE = new FavouriteRepositoryDefinition();

            FavouriteRepositoryDefinition() {
                super(2);
            }

            /**
             * Builds FavouriteRepositoryImpl around the unqualified FavouriteLinksStore.
             */
            public final FavouriteRepository create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new FavouriteRepositoryImpl((FavouriteLinksStore) scope.get(Reflection.getOrCreateKotlinClass(FavouriteLinksStore.class), null, null));
            }

            @Override
            public Object invoke(Object scope, Object parametersHolder) {
                return create((Scope) scope, (ParametersHolder) parametersHolder);
            }
        }

        static final class TimestampsDefinition extends Lambda implements Function2 {
            public static final TimestampsDefinition INSTANCE = new TimestampsDefinition();

            TimestampsDefinition() {
                super(2);
            }

            /**
             * Builds LongPreferenceStore over the "TimestampsRepository" preferences file.
             */
            public final DealLookup create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new LongPreferenceStore(DomainModuleKt.sharedPreferences(scope, "TimestampsRepository"));
            }

            @Override
            public Object invoke(Object scope, Object parametersHolder) {
                return create((Scope) scope, (ParametersHolder) parametersHolder);
            }
        }

        static final class ShippingAddressDefinition extends Lambda implements Function2 {
            public static final ShippingAddressDefinition INSTANCE = new ShippingAddressDefinition();

            ShippingAddressDefinition() {
                super(2);
            }

            /**
             * Builds ShippingAddressProvider from the unqualified ShippingPreferences and
             * RemotePreferenceManager, both resolved on each lookup since this is a factory.
             */
            public final ShippingAddressRepository create(Scope scope, ParametersHolder parametersHolder) {
                Intrinsics.checkNotNullParameter(scope, "$this$factory");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                return new ShippingAddressProvider((ShippingPreferences) scope.get(Reflection.getOrCreateKotlinClass(ShippingPreferences.class), null, null), (RemotePreferenceManager) scope.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null));
            }

            @Override
            public Object invoke(Object scope, Object parametersHolder) {
                return create((Scope) scope, (ParametersHolder) parametersHolder);
            }
        }
    }

    /**
     * Opens an app-private SharedPreferences by name for the factory definitions above, so each
     * store receives its file from the name alone.
     */
    public static final SharedPreferences sharedPreferences(Scope scope, String name) {
        return openSharedPreferences(scope, name);
    }

    private static final SharedPreferences openSharedPreferences(Scope scope, String str) {
        // androidContext fails if no Android Context was registered with Koin at start-up, so
        // every preference-backed factory depends on that registration.
        Context context = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope);
        // Mode 0 is Context.MODE_PRIVATE. Android returns one SharedPreferences object per name
        // within a process, so stores that factories build afresh still share that file's
        // in-memory contents.
        return context.getSharedPreferences(str, 0);
    }
}
