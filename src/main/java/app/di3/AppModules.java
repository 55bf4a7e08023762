/*
 * Builds the app's Koin module once, in a static initializer, and hands it out through
 * getAppModule for a Koin application to load. The module registers recipes, not objects. Every
 * definition lives in the root scope. Two are singletons: a named OkHttpClient, and the api-key
 * repository provider, which is also bound as SettingsStore. All the rest are factories that build
 * a new instance on every lookup. The search path connects only at lookup time: FindingApiClient
 * pulls a FindingService, which is a Retrofit proxy over the named OkHttpClient and the XML
 * Converter.Factory of the same name. Since Koin resolves dependencies only when an instance is
 * asked for, block order does not matter, but every type fetched with get must be defined here or
 * in another loaded module by then.
 */
package app.di3;

import analytics.Analytics;
import app.apikey.CalveRexStatusUseCase;
import app.apikey.CalveRexCheck;
import app.apikey.ApiKeyHasKeysUseCase;
import app.garmevio.CalveRexChecker;
import apikey.WorkingApiKeyProvider;
import apikey2.EbayApiKeyRepositoryProvider;
import calendar.CalendarFactory;
import calendar.CalendarProvider;
import app.locator.TimeSource;
import app.resources.AppConfig;
import ebay.dealoffers.DealOffersLoader;
import app.zenlelio.CategoryStore;
import app.zenlelio.EbayFilterBuilder;
import solnovel.SolnoVelExtraConverter;
import solnovel.SubscriptionValidityChecker;
import ebay.settings.SolnoVelFeature;
import ebay.finding.filters.FindingApiAspectFilterMapper;
import ebay.finding.filters.FindingApiItemFilterFactory;
import ebay.finding.filters.SearchQueryBuilder;
import app.finding.ConditionMapper;
import app.finding.FindingApiErrorParser;
import app.finding.LocationCodeMapper;
import ebay.finding.FindingApiClient;
import ebay.finding.FindingService;
import formatters.LocationFormatter;
import formatters.LocationTextFormatter;
import formatters.ShippingTextFormatter;
import app.filter.hidden.HiddenConditionFilter;
import ebay.error.FindingApiErrorInterceptor;
import app.calverex.CalveRexUseCase;
import app.locations.GlobalIdLocationMapper;
import app.locations.LocationTypeMapper;
import app.log.Logger;
import app.logging.FeatureFlags;
import app.messages.ItemLocationLabels;
import app.messages.ItemLocationMapper;
import app.notifications3.EbayApiLimitNotifier;
import notifier.ApiKeyBanNotifier;
import offers.OffersRepository;
import preferences.PreferenceManager;
import app.prefs.RemotePreferenceManager;
import resources.StringResources;
import settings.SettingsStore;
import app.workingkey.WorkingApiKeyUseCase;
import galsavia.DateTransform;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.koin.dsl.DefinitionBindingKt;
import org.koin.dsl.ModuleDSLKt;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.app.NotificationManager;
import android.content.Context;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

/**
 * Holds no instances and no instance methods; its one job is to build the module below and hand it
 * out, and being abstract it cannot be instantiated directly.
 */
public abstract class AppModules {
    /**
     * Final and assigned once in the static initializer, so every call to getAppModule returns the
     * same Module object.
     */
    private static final Module appModule;

    /**
     * The first call triggers class initialization, which runs the static block and registers
     * every definition; no bean is created then, only later when Koin is asked for one.
     */
    public static final Module getAppModule() {
        return appModule;
    }

    static {
        // The false argument is createdAtStart, so no singleton here is built eagerly when Koin
        // starts. The lambda runs at once inside module(...) and fills moduleBuilder with
        // definitions.
        Module module = ModuleDSLKt.module(false, (Module moduleBuilder) -> {
            // Throws on a null receiver before any definition is added.
            Intrinsics.checkNotNullParameter(moduleBuilder, "$this$module");
            {
                // This named qualifier keeps this client apart from any unqualified OkHttpClient.
                // The same string names the Converter.Factory below and is used when
                // FindingService looks both up, so all copies must match exactly or Koin finds no
                // definition.
                Qualifier named = QualifierKt.named("QUALIFIER_OK_HTTP_EBAY_API_HANDLER");
                // Root scope: the bean is resolved from the global Koin container, not from a
                // scope with a shorter life.
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                // Singleton: the client is built on the first lookup, and that one instance, with
                // its interceptors and connection pool, is reused by every FindingService built
                // afterwards.
                Kind kind = Kind.Singleton;
                // Koin indexes the definition under class, qualifier and scope together; the
                // lambda is the constructor it calls when no cached instance exists yet.
                BeanDefinition<OkHttpClient> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(OkHttpClient.class),
                        named,
                        (Scope single, ParametersHolder it) -> {
                            {
                                // The get parameters are only null-checked and otherwise ignored,
                                // so callers cannot vary the client through parameters.
                                Intrinsics.checkNotNullParameter(single, "$this$single");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // Application interceptors run in the order added: the error
                                // interceptor first, then the logger if present. So the error
                                // interceptor sees each request before it is logged, and sees each
                                // response after the logger has recorded it.
                                OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
                                // The error interceptor's five collaborators are resolved once,
                                // when the singleton is built, and stay fixed for the client's
                                // lifetime, even those whose own definitions are factories.
                                okHttpClient.addInterceptor(new FindingApiErrorInterceptor(
                                        (FindingApiErrorParser) single.get(Reflection.getOrCreateKotlinClass(FindingApiErrorParser.class), null, null),
                                        (TimeSource) single.get(Reflection.getOrCreateKotlinClass(TimeSource.class), null, null),
                                        (CalveRexChecker) single.get(Reflection.getOrCreateKotlinClass(CalveRexChecker.class), null, null),
                                        (CalveRexCheck) single.get(Reflection.getOrCreateKotlinClass(CalveRexCheck.class), null, null),
                                        (Logger) single.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null)
                                ));

                                // Logging is decided once, at build time. When AppConfig reports
                                // debug it is on, and the short-circuit means FeatureFlags is not
                                // even resolved; otherwise the flag decides. Since the client is a
                                // singleton, a later change to the flag has no effect on it.
                                if (AppConfig.isDebugEnabled() || ((FeatureFlags) single.get(Reflection.getOrCreateKotlinClass(FeatureFlags.class), null, null)).isLoggingEnabled()) {

                                    // Each line is prefixed with "OkHttpEbayAPI: " and passed to
                                    // Logger.logInfo. Logger is looked up from the captured scope
                                    // on every line rather than held, so each logged line costs
                                    // one Koin lookup.
                                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
                                        // Both the captured scope and each message are
                                        // null-checked before logging.
                                        Intrinsics.checkNotNullParameter(single, "$this_single");
                                        Intrinsics.checkNotNullParameter(message, "message");
                                        ((Logger) single.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null)).logInfo("OkHttpEbayAPI: " + message);
                                    });
                                    // BODY records request and response lines, headers and full
                                    // bodies, so whole XML payloads are read and written to the
                                    // log; lower levels leave the bodies out.
                                    logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                                    // Added as an application interceptor, so it logs what the app
                                    // sends and gets back, not each network-level redirect or
                                    // retry.
                                    okHttpClient.addInterceptor(logging);
                                }
                                // build() fixes the interceptor list; the returned client is what
                                // the singleton factory caches.
                                return okHttpClient.build();
                            }
                        },
                        kind,
                        CollectionsKt.emptyList()
                );
                // SingleInstanceFactory keeps the first created instance and returns it on later
                // lookups.
                SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(beanDefinition);
                // Registers the factory under type, qualifier and scope; a second definition with
                // the same key either replaces this one or fails, depending on whether the Koin
                // application allows overrides.
                moduleBuilder.indexPrimaryType(singleInstanceFactory);
                // The module was created with createdAtStart false, so this branch is skipped and
                // the client is built lazily on first lookup.
                if (moduleBuilder.get_createdAtStart()) {
                    moduleBuilder.prepareForCreationAtStart(singleInstanceFactory);
                }
                // Ends the DSL step; no secondary type is bound, so only lookups for OkHttpClient
                // with this qualifier reach this client.
                new KoinDefinition(moduleBuilder, singleInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                // Factory: each lookup builds a fresh DealOffersLoader and resolves its three
                // dependencies again, so any of them that are factories are also new for each
                // loader.
                BeanDefinition<DealOffersLoader> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(DealOffersLoader.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // OffersRepository and Analytics have no definition in this
                                // module, so a module loaded alongside must supply them or
                                // resolution fails at lookup time; SolnoVelExtraConverter comes
                                // from its factory further down.
                                return new DealOffersLoader(
                                        (OffersRepository) factory.get(Reflection.getOrCreateKotlinClass(OffersRepository.class), null, null),
                                        (SolnoVelExtraConverter) factory.get(Reflection.getOrCreateKotlinClass(SolnoVelExtraConverter.class), null, null),
                                        (Analytics) factory.get(Reflection.getOrCreateKotlinClass(Analytics.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                // Neither use case is defined in this module; both must come from another loaded
                // module.
                BeanDefinition<SolnoVelFeature> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(SolnoVelFeature.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // SolnoVelFeature is rebuilt on every lookup, along with its two
                                // use cases, since it is a factory.
                                return new SolnoVelFeature(
                                        (WorkingApiKeyUseCase) factory.get(Reflection.getOrCreateKotlinClass(WorkingApiKeyUseCase.class), null, null),
                                        (ApiKeyHasKeysUseCase) factory.get(Reflection.getOrCreateKotlinClass(ApiKeyHasKeysUseCase.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                // A factory, so every lookup builds a new Retrofit instance and interface proxy,
                // while the connection pool and interceptors stay shared through the singleton
                // OkHttpClient beneath it.
                BeanDefinition<FindingService> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(FindingService.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // Built from the Finding API base URL, the named client, an RxJava
                                // 3 call adapter so interface methods can return Rx types, and the
                                // named XML converter. baseUrl throws IllegalArgumentException if
                                // the URL's path does not end in a slash, and create throws if
                                // FindingService is not an interface.
                                return new Retrofit.Builder()
                                        .baseUrl(ebay.urls.EbayUrlBuilder.getFindingApiUrl())
                                        .client((OkHttpClient) factory.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), QualifierKt.named("QUALIFIER_OK_HTTP_EBAY_API_HANDLER"), null))
                                        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                                        .addConverterFactory((Converter.Factory) factory.get(Reflection.getOrCreateKotlinClass(Converter.Factory.class), QualifierKt.named("QUALIFIER_OK_HTTP_EBAY_API_HANDLER"), null))
                                        .build()
                                        .create(FindingService.class);
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                // Same qualifier string as the OkHttpClient; Koin keys by type too, so the two
                // named definitions do not clash.
                Qualifier named = QualifierKt.named("QUALIFIER_OK_HTTP_EBAY_API_HANDLER");
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                // Factory: each FindingService gets its own converter, Persister and date format,
                // not a shared one.
                BeanDefinition<Converter.Factory> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(Converter.Factory.class),
                        named,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // The RegistryMatcher tells the Persister how to turn Date values
                                // into text and back, so dates in request and response bodies go
                                // through the pattern below instead of the Persister's built-in
                                // date handling.
                                RegistryMatcher registryMatcher = new RegistryMatcher();
                                // Pattern: date, a literal T, time with three-digit milliseconds,
                                // then an ISO 8601 zone via X such as Z. Locale.US keeps parsing
                                // independent of the device's default locale. Text without the dot
                                // and milliseconds does not match this pattern.
                                registryMatcher.bind(Date.class,
                                        new DateTransform(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US)));
                                // Retrofit uses this factory for the service's request and
                                // response bodies, reading and writing XML through the Persister
                                // set up above.
                                SimpleXmlConverterFactory simpleXmlConverterFactory = SimpleXmlConverterFactory.create(new Persister(registryMatcher));
                                // Throws here if create returned null, so a null is never
                                // registered as the converter.
                                Intrinsics.checkNotNullExpressionValue(simpleXmlConverterFactory, "create(...)");
                                return simpleXmlConverterFactory;
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                // Entry point of the search chain: resolving it builds a new FindingService, and
                // through it reaches the shared OkHttpClient.
                BeanDefinition<FindingApiClient> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(FindingApiClient.class),
                        null,
                        (Scope factory, ParametersHolder parametersHolder) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                                // LocationTypeMapper resolves to a GlobalIdLocationMapper. The
                                // error parser is the same type the OkHttp interceptor uses, but
                                // because it is a factory each receives its own instance.
                                return new FindingApiClient(
                                        (LocationTypeMapper) factory.get(Reflection.getOrCreateKotlinClass(LocationTypeMapper.class), null, null),
                                        (FindingService) factory.get(Reflection.getOrCreateKotlinClass(FindingService.class), null, null),
                                        (FindingApiErrorParser) factory.get(Reflection.getOrCreateKotlinClass(FindingApiErrorParser.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                // No dependencies; each lookup gets its own builder, so callers do not share one
                // builder instance.
                BeanDefinition<SearchQueryBuilder> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(SearchQueryBuilder.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                return new SearchQueryBuilder();
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                // Depends on ConditionMapper, defined further down; Koin resolves it at lookup
                // time, which is why the order of blocks in this module does not matter.
                BeanDefinition<FindingApiItemFilterFactory> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(FindingApiItemFilterFactory.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                return new FindingApiItemFilterFactory(
                                        (ConditionMapper) factory.get(Reflection.getOrCreateKotlinClass(ConditionMapper.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                // No constructor arguments; a new mapper per lookup.
                BeanDefinition<FindingApiAspectFilterMapper> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(FindingApiAspectFilterMapper.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                return new FindingApiAspectFilterMapper();
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                // Each FindingApiItemFilterFactory gets its own ConditionMapper, since both are
                // factories.
                BeanDefinition<ConditionMapper> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(ConditionMapper.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                return new ConditionMapper();
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                // All three dependencies come from other loaded modules. A fresh provider is built
                // per lookup, so callers do not share one provider instance.
                BeanDefinition<WorkingApiKeyProvider> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(WorkingApiKeyProvider.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                return new WorkingApiKeyProvider(
                                        (CalveRexStatusUseCase) factory.get(Reflection.getOrCreateKotlinClass(CalveRexStatusUseCase.class), null, null),
                                        (PreferenceManager) factory.get(Reflection.getOrCreateKotlinClass(PreferenceManager.class), null, null),
                                        (Analytics) factory.get(Reflection.getOrCreateKotlinClass(Analytics.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                // Registered under the LocationTypeMapper type while the object built is a
                // GlobalIdLocationMapper; no secondary type is bound, so a lookup by
                // GlobalIdLocationMapper itself finds nothing in this module.
                BeanDefinition<LocationTypeMapper> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(LocationTypeMapper.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // The wrapped LocationCodeMapper is also a factory, so each mapper
                                // gets a new one.
                                return new GlobalIdLocationMapper(
                                        (LocationCodeMapper) factory.get(Reflection.getOrCreateKotlinClass(LocationCodeMapper.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                // Gson must come from another loaded module; each converter gets whatever instance
                // that definition yields.
                BeanDefinition<SolnoVelExtraConverter> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(SolnoVelExtraConverter.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");

                                // The converter is also pulled into every DealOffersLoader, one
                                // per loader.
                                return new SolnoVelExtraConverter(
                                        (Gson) factory.get(Reflection.getOrCreateKotlinClass(Gson.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                // Injected into both the OkHttp error interceptor and FindingApiClient; as a
                // factory, each of them receives a separate parser.
                BeanDefinition<FindingApiErrorParser> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(FindingApiErrorParser.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // Uses a plain Persister with no Date registry, unlike the
                                // response converter, so error bodies are read without the custom
                                // date pattern.
                                return new FindingApiErrorParser(new Persister());
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                BeanDefinition<SubscriptionValidityChecker> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(SubscriptionValidityChecker.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // TimeSource must come from another loaded module. CalendarFactory
                                // comes from this one, and each checker gets its own copy.
                                return new SubscriptionValidityChecker(
                                        (TimeSource) factory.get(Reflection.getOrCreateKotlinClass(TimeSource.class), null, null),
                                        (CalendarFactory) factory.get(Reflection.getOrCreateKotlinClass(CalendarFactory.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                BeanDefinition<ApiKeyBanNotifier> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(ApiKeyBanNotifier.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // Resolving one ApiKeyBanNotifier also builds a fresh
                                // EbayApiLimitNotifier, with its Context, NotificationManager,
                                // StringResources and Analytics lookups. CalveRexUseCase comes
                                // from another loaded module.
                                return new ApiKeyBanNotifier(
                                        (CalveRexUseCase) factory.get(Reflection.getOrCreateKotlinClass(CalveRexUseCase.class), null, null),
                                        (EbayApiLimitNotifier) factory.get(Reflection.getOrCreateKotlinClass(EbayApiLimitNotifier.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                BeanDefinition<EbayApiLimitNotifier> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(EbayApiLimitNotifier.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // Context is resolved by type through get and finds the one
                                // registered at Koin startup, if any. NotificationManager needs
                                // its own definition in a loaded module, because Koin does not
                                // fetch system services on its own.
                                return new EbayApiLimitNotifier(
                                        (Context) factory.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                                        (NotificationManager) factory.get(Reflection.getOrCreateKotlinClass(NotificationManager.class), null, null),
                                        (StringResources) factory.get(Reflection.getOrCreateKotlinClass(StringResources.class), null, null),
                                        (Analytics) factory.get(Reflection.getOrCreateKotlinClass(Analytics.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                BeanDefinition<LocationCodeMapper> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(LocationCodeMapper.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // No dependencies; used only through GlobalIdLocationMapper above.
                                return new LocationCodeMapper();
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                BeanDefinition<CalendarFactory> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(CalendarFactory.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // Used by SubscriptionValidityChecker and CalendarProvider; each
                                // of them gets a new one.
                                return new CalendarFactory();
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                BeanDefinition<CalendarProvider> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(CalendarProvider.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // Wraps a fresh CalendarFactory for each lookup.
                                return new CalendarProvider((CalendarFactory) factory.get(Reflection.getOrCreateKotlinClass(CalendarFactory.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                BeanDefinition<EbayFilterBuilder> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(EbayFilterBuilder.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // StringResources comes from another module, and
                                // ItemLocationLabels from this one. Since ItemLocationLabels
                                // itself needs StringResources, one builder lookup resolves
                                // StringResources twice.
                                return new EbayFilterBuilder(
                                        (StringResources) factory.get(Reflection.getOrCreateKotlinClass(StringResources.class), null, null),
                                        (ItemLocationLabels) factory.get(Reflection.getOrCreateKotlinClass(ItemLocationLabels.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                BeanDefinition<LocationFormatter> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(LocationFormatter.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // No dependencies; a new formatter per lookup.
                                return new LocationFormatter();
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                BeanDefinition<LocationTextFormatter> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(LocationTextFormatter.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // Each formatter gets its own ItemLocationLabels, built from
                                // StringResources.
                                return new LocationTextFormatter(
                                        (ItemLocationLabels) factory.get(Reflection.getOrCreateKotlinClass(ItemLocationLabels.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                BeanDefinition<ShippingTextFormatter> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(ShippingTextFormatter.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // Needs only StringResources, resolved from another loaded module.
                                return new ShippingTextFormatter(
                                        (StringResources) factory.get(Reflection.getOrCreateKotlinClass(StringResources.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                BeanDefinition<CategoryStore> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(CategoryStore.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // Registered as a factory, so each lookup returns a separate
                                // CategoryStore; code that must share one instance has to pass it
                                // along instead of calling get again.
                                return new CategoryStore();
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                BeanDefinition<HiddenConditionFilter> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(HiddenConditionFilter.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // RemotePreferenceManager must come from another loaded module; a
                                // new filter is built per lookup.
                                return new HiddenConditionFilter(
                                        (RemotePreferenceManager) factory.get(Reflection.getOrCreateKotlinClass(RemotePreferenceManager.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                // The module's second singleton: created once, on first lookup, and cached after
                // that.
                Kind kind = Kind.Singleton;
                BeanDefinition<EbayApiKeyRepositoryProvider> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(EbayApiKeyRepositoryProvider.class),
                        null,
                        (Scope single, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(single, "$this$single");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // androidContext reads the Context registered at Koin startup and
                                // throws if none was registered, so this definition cannot be
                                // resolved in a Koin application started without an Android
                                // context.
                                return new EbayApiKeyRepositoryProvider(ModuleExtKt.androidContext(single));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                // Cached after first creation, so lookups by the provider type and by its bound
                // type share one instance.
                SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(singleInstanceFactory);
                // Skipped here too, since the module is not created at start.
                if (moduleBuilder.get_createdAtStart()) {
                    moduleBuilder.prepareForCreationAtStart(singleInstanceFactory);
                }
                // bind adds SettingsStore as a secondary type, so get for SettingsStore returns
                // this same EbayApiKeyRepositoryProvider singleton; the provider must be
                // assignable to SettingsStore or the cast at the call site fails.
                DefinitionBindingKt.bind(new KoinDefinition(moduleBuilder, singleInstanceFactory), Reflection.getOrCreateKotlinClass(SettingsStore.class));
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                BeanDefinition<ItemLocationLabels> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(ItemLocationLabels.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // Used by EbayFilterBuilder and LocationTextFormatter; each
                                // receives its own instance built from StringResources.
                                return new ItemLocationLabels(
                                        (StringResources) factory.get(Reflection.getOrCreateKotlinClass(StringResources.class), null, null));
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            {
                Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kind = Kind.Factory;
                BeanDefinition<ItemLocationMapper> beanDefinition = new BeanDefinition<>(qualifier,
                        Reflection.getOrCreateKotlinClass(ItemLocationMapper.class),
                        null,
                        (Scope factory, ParametersHolder it) -> {
                            {
                                Intrinsics.checkNotNullParameter(factory, "$this$factory");
                                Intrinsics.checkNotNullParameter(it, "it");
                                // No dependencies; a new mapper per lookup.
                                return new ItemLocationMapper();
                            }
                        },
                        kind,
                        CollectionsKt.emptyList());
                FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
                moduleBuilder.indexPrimaryType(factoryInstanceFactory);
                new KoinDefinition(moduleBuilder, factoryInstanceFactory);
            }
            // Ends the declaration lambda; module(...) then returns the filled Module.
            return Unit.INSTANCE;
        });
        // Set only after every definition above is registered, and class initialization finishes
        // before getAppModule can run, so callers never see a half-built module.
        appModule = module;
    }
}
