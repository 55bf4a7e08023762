/*
 * Fills one Koin Module with bean definitions for the fetch-interval delays, the fetcher list, the
 * Firebase push source, the alarm-based IntervalSource and WakeManager. Each block wraps a factory
 * lambda from this package in a BeanDefinition, keyed by the root scope qualifier, a primary type
 * and an optional named qualifier. It then indexes that definition through a
 * FactoryInstanceFactory, which gives a new object per lookup, or a SingleInstanceFactory, which
 * gives one shared object. Nothing is built here: Koin runs the lambdas when a type is requested,
 * so dependencies between definitions are resolved at lookup time. AppModules invokes this once
 * when it builds its module.
 */
package app.di2;

import delay.ExpandedFetchIntervalSource;

import app.firebase.FirebaseIntervalTopicNameMapper;
import app.firebase.FirebaseJalriDex;
import app.firebase.WakeListener;

import app.wake.source.IntervalSource;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.registry.ScopeRegistry;
import org.koin.dsl.DefinitionBindingKt;

import rx.time.Source;

import wake.FetcherList;
import wake.WakeManager;

import wakeanalytics.AnalyticsRepository;

/**
 * A one-argument lambda whose argument is the Module under construction.
 */
final class AppModuleDefinition extends Lambda implements Function1 {
  public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

  AppModuleDefinition() {
    super(1);
  }

  /**
   * Registers eleven definitions: three Source bindings told apart by qualifier, and one each for
   * the interval checker, FetcherList, WakeManager, the topic name mapper, FirebaseJalriDex,
   * WakeListener, IntervalSource and AnalyticsRepository.
   */
  public final void defineModule(final Module receiver) {
    Intrinsics.checkNotNullParameter(receiver, "$this$module");
    // ElroNorRepositoryFactory looks up the cellular and Wi-Fi delays by these exact qualifier
    // strings. Renaming only one side makes that lookup fail.
    Qualifier qualifier = QualifierKt.named("QUALIFIER_WAKE_DELAY_CELLULAR");
    // With Factory kind, the cellular delay chain is rebuilt on every named lookup, including each
    // run of ElroNorRepositoryFactory.
    FetchIntervalCellularFactory definition = FetchIntervalCellularFactory.INSTANCE;
    Kind kind =Kind.Factory;
    Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
    List secondaryTypes = CollectionsKt.emptyList();
    // Source is the primary type, and the qualifier is what separates this binding from the Wi-Fi
    // one and from the unnamed Source below.
    BeanDefinition beanDefinitionFactoryInstanceFactory = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(Source.class), qualifier, (Function2)definition, kind, secondaryTypes);
    FactoryInstanceFactory factory = new FactoryInstanceFactory(beanDefinitionFactoryInstanceFactory);
    // indexPrimaryType is the step that makes the definition resolvable. The KoinDefinition built
    // next is discarded because nothing is bound to it.
    receiver.indexPrimaryType(factory);
    new KoinDefinition(receiver, factory);

    Qualifier qualifier2 = QualifierKt.named("QUALIFIER_WAKE_DELAY_WIFI");
    FetchIntervalWifiFactory definition2 = FetchIntervalWifiFactory.INSTANCE;
    Kind kind2 = Kind.Factory;
    Qualifier rootQualifier2 = ScopeRegistry.Companion.getRootScopeQualifier();
    List secondaryTypes2 = CollectionsKt.emptyList();
    BeanDefinition beanDefinitionFactoryInstanceFactory2 = new BeanDefinition(rootQualifier2, Reflection.getOrCreateKotlinClass(Source.class), qualifier2, (Function2)definition2, kind2, secondaryTypes2);
    FactoryInstanceFactory factory2 = new FactoryInstanceFactory(beanDefinitionFactoryInstanceFactory2);
    receiver.indexPrimaryType(factory2);
    new KoinDefinition(receiver, factory2);

    // With no qualifier, both interval factories find this checker with a plain get.
    Qualifier qualifier3 = (Qualifier)null;
    RemoteWakeConfigFactory definition3 = RemoteWakeConfigFactory.INSTANCE;
    Kind kind3 = Kind.Factory;
    Qualifier rootQualifier3 = ScopeRegistry.Companion.getRootScopeQualifier();
    List secondaryTypes3 = CollectionsKt.emptyList();
    BeanDefinition beanDefinitionFactoryInstanceFactory3 = new BeanDefinition(rootQualifier3, Reflection.getOrCreateKotlinClass(ExpandedFetchIntervalSource.ExpandedFetchIntervalChecker.class), qualifier3, (Function2)definition3, kind3, secondaryTypes3);
    FactoryInstanceFactory factory3 = new FactoryInstanceFactory(beanDefinitionFactoryInstanceFactory3);
    receiver.indexPrimaryType(factory3);
    new KoinDefinition(receiver, factory3);

    Qualifier qualifier4 = (Qualifier)null;
    ElroNorRepositoryFactory definition4 = ElroNorRepositoryFactory.INSTANCE;
    Kind kind4 = Kind.Factory;
    Qualifier rootQualifier4 = ScopeRegistry.Companion.getRootScopeQualifier();
    List secondaryTypes4 = CollectionsKt.emptyList();
    // Unqualified Source: a plain get for Source, as in TopicSubscriptionFactory, resolves to the
    // WakeDelayRepository from ElroNorRepositoryFactory and not to either named delay.
    BeanDefinition beanDefinitionFactoryInstanceFactory4 = new BeanDefinition(rootQualifier4, Reflection.getOrCreateKotlinClass(Source.class), qualifier4, (Function2)definition4, kind4, secondaryTypes4);
    FactoryInstanceFactory factory4 = new FactoryInstanceFactory(beanDefinitionFactoryInstanceFactory4);
    receiver.indexPrimaryType(factory4);
    new KoinDefinition(receiver, factory4);

    Qualifier qualifier5 = (Qualifier)null;
    FetcherListFactory definition5 = FetcherListFactory.INSTANCE;
    Kind kind5 = Kind.Factory;
    Qualifier rootQualifier5 = ScopeRegistry.Companion.getRootScopeQualifier();
    List secondaryTypes5 = CollectionsKt.emptyList();
    // With Factory kind, each FetcherList lookup builds new fetchers.
    BeanDefinition beanDefinitionFactoryInstanceFactory5 = new BeanDefinition(rootQualifier5, Reflection.getOrCreateKotlinClass(FetcherList.class), qualifier5, (Function2)definition5, kind5, secondaryTypes5);
    FactoryInstanceFactory factory5 = new FactoryInstanceFactory(beanDefinitionFactoryInstanceFactory5);
    receiver.indexPrimaryType(factory5);
    new KoinDefinition(receiver, factory5);

    Qualifier qualifier6 = (Qualifier)null;
    TopicSubscriptionFactory definition6 = TopicSubscriptionFactory.INSTANCE;
    // With Singleton kind, WakeManager and the FetcherList, Source and IntervalSource it takes are
    // resolved once and then reused.
    Kind kind6 = Kind.Singleton;
    Qualifier rootQualifier6 = ScopeRegistry.Companion.getRootScopeQualifier();
    List secondaryTypes6 = CollectionsKt.emptyList();
    BeanDefinition beanDefinitionFactoryInstanceFactory6 = new BeanDefinition(rootQualifier6, Reflection.getOrCreateKotlinClass(WakeManager.class), qualifier6, (Function2)definition6, kind6, secondaryTypes6);
    SingleInstanceFactory single = new SingleInstanceFactory(beanDefinitionFactoryInstanceFactory6);
    receiver.indexPrimaryType(single);
    // AppModules builds the module with createdAtStart false, so this branch is skipped and the
    // singleton is built on first lookup.
    if(receiver.get_createdAtStart()) receiver.prepareForCreationAtStart(single);
    new KoinDefinition(receiver, single);

    Qualifier qualifier7 = (Qualifier)null;
    // The mapper is supplied by PushWakeHandlerFactory with Factory kind.
    PushWakeHandlerFactory definition7 = PushWakeHandlerFactory.INSTANCE;
    Kind kind7 = Kind.Factory;
    Qualifier rootQualifier7 = ScopeRegistry.Companion.getRootScopeQualifier();
    List secondaryTypes7 = CollectionsKt.emptyList();
    // FirebaseJalriDex, a singleton, resolves this mapper once when it is built.
    BeanDefinition beanDefinitionFactoryInstanceFactory7 = new BeanDefinition(rootQualifier7, Reflection.getOrCreateKotlinClass(FirebaseIntervalTopicNameMapper.class), qualifier7, (Function2)definition7, kind7, secondaryTypes7);
    FactoryInstanceFactory factory6 = new FactoryInstanceFactory(beanDefinitionFactoryInstanceFactory7);
    receiver.indexPrimaryType(factory6);
    new KoinDefinition(receiver, factory6);

    Qualifier qualifier8 = (Qualifier)null;
    PushTopicServiceFactory definition8 = PushTopicServiceFactory.INSTANCE;
    // FirebaseJalriDex is built by PushTopicServiceFactory with Singleton kind.
    Kind kind8 = Kind.Singleton;
    Qualifier rootQualifier8 = ScopeRegistry.Companion.getRootScopeQualifier();
    List secondaryTypes8 = CollectionsKt.emptyList();
    // One FirebaseJalriDex per container. The WakeListener binding below and the fallback in
    // AlarmJalriDexFactory both hand out this same instance.
    BeanDefinition beanDefinitionFactoryInstanceFactory8 = new BeanDefinition(rootQualifier8, Reflection.getOrCreateKotlinClass(FirebaseJalriDex.class), qualifier8, (Function2)definition8, kind8, secondaryTypes8);
    SingleInstanceFactory single2 = new SingleInstanceFactory(beanDefinitionFactoryInstanceFactory8);
    receiver.indexPrimaryType(single2);
    if(receiver.get_createdAtStart()) receiver.prepareForCreationAtStart(single2);
    KoinDefinition bind = new KoinDefinition(receiver, single2);
    // The KoinDefinition is kept here so that binds can attach the listed classes to this
    // definition's secondary types.
    DefinitionBindingKt.binds(bind, new KClass[]{Reflection.getOrCreateKotlinClass(FirebaseJalriDex.class)});

    Qualifier qualifier9 = (Qualifier)null;
    JalriDexReceiverFactory definition9 = JalriDexReceiverFactory.INSTANCE;
    // Registered under WakeListener with Singleton kind, through JalriDexReceiverFactory.
    Kind kind9 = Kind.Singleton;
    Qualifier rootQualifier9 = ScopeRegistry.Companion.getRootScopeQualifier();
    List secondaryTypes9 = CollectionsKt.emptyList();
    // Resolves to the FirebaseJalriDex singleton rather than to a separate object.
    BeanDefinition beanDefinitionFactoryInstanceFactory9 = new BeanDefinition(rootQualifier9, Reflection.getOrCreateKotlinClass(WakeListener.class), qualifier9, (Function2)definition9, kind9, secondaryTypes9);
    SingleInstanceFactory single3 = new SingleInstanceFactory(beanDefinitionFactoryInstanceFactory9);
    receiver.indexPrimaryType(single3);
    if(receiver.get_createdAtStart()) receiver.prepareForCreationAtStart(single3);
    new KoinDefinition(receiver, single3);

    Qualifier qualifier10 = (Qualifier)null;
    AlarmJalriDexFactory definition10 = AlarmJalriDexFactory.INSTANCE;
    // Registered under IntervalSource with Singleton kind, built by AlarmJalriDexFactory.
    Kind kind10 = Kind.Singleton;
    Qualifier rootQualifier10 = ScopeRegistry.Companion.getRootScopeQualifier();
    List secondaryTypes10 = CollectionsKt.emptyList();
    // Built once, so the three AlarmManagerJalriDex objects and both switches inside it are
    // shared by every consumer.
    BeanDefinition beanDefinitionFactoryInstanceFactory10 = new BeanDefinition(rootQualifier10, Reflection.getOrCreateKotlinClass(IntervalSource.class), qualifier10, (Function2)definition10, kind10, secondaryTypes10);
    SingleInstanceFactory single4 = new SingleInstanceFactory(beanDefinitionFactoryInstanceFactory10);
    receiver.indexPrimaryType(single4);
    if(receiver.get_createdAtStart()) receiver.prepareForCreationAtStart(single4);
    new KoinDefinition(receiver, single4);

    Qualifier qualifier11 = (Qualifier)null;
    AnalyticsRepositoryFactory definition11 = AnalyticsRepositoryFactory.INSTANCE;
    // Factory kind: each AlarmManagerJalriDex and the FirebaseJalriDex get separate repository
    // instances.
    Kind kind11 = Kind.Factory;
    Qualifier rootQualifier11 = ScopeRegistry.Companion.getRootScopeQualifier();
    List secondaryTypes11 = CollectionsKt.emptyList();
    // AlarmJalriDexFactory and PushTopicServiceFactory resolve this binding.
    BeanDefinition beanDefinitionFactoryInstanceFactory11 = new BeanDefinition(rootQualifier11, Reflection.getOrCreateKotlinClass(AnalyticsRepository.class), qualifier11, (Function2)definition11, kind11, secondaryTypes11);
    FactoryInstanceFactory factory7 = new FactoryInstanceFactory(beanDefinitionFactoryInstanceFactory11);
    receiver.indexPrimaryType(factory7);
    new KoinDefinition(receiver, factory7);
  }

  /**
   * Koin's Function1 entry point. The cast throws ClassCastException for anything other than a
   * Module, and Unit.INSTANCE is returned because the lambda type returns Unit.
   */
  public Object invoke(Object module) {
    defineModule((Module)module);
    return Unit.INSTANCE;
  }
}
