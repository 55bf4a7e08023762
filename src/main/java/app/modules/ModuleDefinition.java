/*
 * Registers the app module's Koin definitions: three named OkHttpClient singles and eighteen
 * unnamed factories, all in the root scope. Every registration follows one pattern. A
 * BeanDefinition ties a primary type and an optional name to one of this package's factory
 * function objects, an instance factory wraps it, and the module indexes it so lookups by type and
 * name find it. Factories that build on others only name types, and Koin resolves those at lookup
 * time through the Scope it hands them.
 */
package app.modules;

import app.criteria.factory.UrlCodec;
import app.dateparse.DateTimeFormatProvider;
import app.dateparse.EbayWebsiteDataParser;
import app.login.SignInRedirectChecker;
import app.network.headers.RemoteHeadersProvider;
import app.network.headers.VariablesProvider;
import app.shipping.text.ShippingTextResolver;
import config.ebay.EbayConfigLoader;
import currency.CurrencyNormalizer;
import org.koin.core.module.Module;
import ebay.categoryplugin.EbayCategoryActivityResolver;
import kotlin.Unit;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import kotlin.collections.CollectionsKt;
import org.koin.core.registry.ScopeRegistry;
import okhttp3.OkHttpClient;
import offer.OfferMapper;
import purchase.option.PurchaseOptionMapper;
import kotlin.jvm.functions.Function1;
import query.parser.TermParser;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import search.CategoryParamBuilder;
import search.url.AlneRenUrlBuilder;
import shipping.ShippingConfigSource;
import shipping.TrackingUrlCleaner;
import website.WebsiteDataSource;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.definition.Kind;

/**
 * Used by AppModules to build its Module. Definitions hold factory objects only and nothing is
 * constructed here. So registration order need not follow dependency order: AlneRenUrlBuilder
 * is registered before TrackingUrlCleaner, which it needs.
 */
final class ModuleDefinition extends Lambda implements Function1 {
    /**
     * Stateless, so one shared instance serves as the declaration block for the module.
     */
    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    ModuleDefinition() {
        super(1);
    }

    /**
     * Koin calls this with the Module being built. Returning Unit meets the Function1 contract of
     * a Kotlin lambda that has no result.
     */
    @Override
    public Object invoke(Object obj) {
        defineModules((Module) obj);
        return Unit.INSTANCE;
    }

    // the three named OkHttp clients are singles, every other definition is a factory
    public final void defineModules(final Module $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        // First single: QUALIFIER_OK_HTTP_EBAY_HANDLER names the client from WebClientFactory. Its
        // headers come from UserAgentVariablesProvider, and it keeps OkHttp's default timeouts and
        // redirects.
        StringQualifier named = QualifierKt.named("QUALIFIER_OK_HTTP_EBAY_HANDLER");
        WebClientFactory webClientFactory = WebClientFactory.INSTANCE;
        // Every definition goes into the root scope, so each one resolves from the Koin instance
        // without opening a child scope.
        ScopeRegistry.Companion companion = ScopeRegistry.Companion;
        StringQualifier rootScopeQualifier = companion.getRootScopeQualifier();
        // Reused for all three client registrations; Kind.Factory covers the rest.
        Kind kind = Kind.Singleton;
        // The arguments are the scope qualifier, the primary type, the name, the function that
        // builds the instance, the kind, and an empty list of secondary types. So this client is
        // found only as OkHttpClient and only under this name.
        BeanDefinition beanDefinition = new BeanDefinition(rootScopeQualifier, Reflection.getOrCreateKotlinClass(OkHttpClient.class), named, webClientFactory, kind, CollectionsKt.emptyList());
        // SingleInstanceFactory keeps the first instance it builds and returns it on later lookups
        // in this scope.
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(beanDefinition);
        // Indexes the definition under its type, name and scope. The three OkHttpClient entries
        // differ only in name, so the name is what keeps their keys apart.
        $this$module.indexPrimaryType(singleInstanceFactory);
        // AppModules builds this module with createdAtStart set to false, so this branch is
        // skipped and the client is built on first lookup.
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory);
        }
        new KoinDefinition($this$module, singleInstanceFactory);
        // Second single: the client with desktop headers, reached by WebsiteDataSource through
        // HtmlHandlerFactory.
        StringQualifier named2 = QualifierKt.named("QUALIFIER_OK_HTTP_EBAY_HTML_HANDLER");
        DesktopClientFactory desktopClientFactory = DesktopClientFactory.INSTANCE;
        StringQualifier rootScopeQualifier2 = companion.getRootScopeQualifier();
        BeanDefinition beanDefinition2 = new BeanDefinition(rootScopeQualifier2, Reflection.getOrCreateKotlinClass(OkHttpClient.class), named2, desktopClientFactory, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory2 = new SingleInstanceFactory(beanDefinition2);
        $this$module.indexPrimaryType(singleInstanceFactory2);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory2);
        }
        new KoinDefinition($this$module, singleInstanceFactory2);
        // FactoryInstanceFactory keeps nothing: each lookup runs the function again, so every
        // object the function resolves is rebuilt too, unless it is a single.
        Kind kind2 = Kind.Factory;
        ContextFactory contextFactory = ContextFactory.INSTANCE;
        StringQualifier rootScopeQualifier3 = companion.getRootScopeQualifier();
        // VariablesProvider wraps the Android Context, and UserAgentServiceFactory resolves it for
        // each RemoteHeadersProvider.
        BeanDefinition beanDefinition3 = new BeanDefinition(rootScopeQualifier3, Reflection.getOrCreateKotlinClass(VariablesProvider.class), null, contextFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition3);
        $this$module.indexPrimaryType(factoryInstanceFactory);
        new KoinDefinition($this$module, factoryInstanceFactory);
        UserAgentServiceFactory userAgentServiceFactory = UserAgentServiceFactory.INSTANCE;
        StringQualifier rootScopeQualifier4 = companion.getRootScopeQualifier();
        // All three user-agent providers look up RemoteHeadersProvider each time they run, so each
        // run builds a new provider and a new VariablesProvider.
        BeanDefinition beanDefinition4 = new BeanDefinition(rootScopeQualifier4, Reflection.getOrCreateKotlinClass(RemoteHeadersProvider.class), null, userAgentServiceFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory2 = new FactoryInstanceFactory(beanDefinition4);
        $this$module.indexPrimaryType(factoryInstanceFactory2);
        new KoinDefinition($this$module, factoryInstanceFactory2);
        HistoryFactory historyFactory = HistoryFactory.INSTANCE;
        StringQualifier rootScopeQualifier5 = companion.getRootScopeQualifier();
        // EbayCategoryActivityResolver, built by HistoryFactory from RemotePreferenceManager.
        BeanDefinition beanDefinition5 = new BeanDefinition(rootScopeQualifier5, Reflection.getOrCreateKotlinClass(EbayCategoryActivityResolver.class), null, historyFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory3 = new FactoryInstanceFactory(beanDefinition5);
        $this$module.indexPrimaryType(factoryInstanceFactory3);
        new KoinDefinition($this$module, factoryInstanceFactory3);
        CacheFactory cacheFactory = CacheFactory.INSTANCE;
        StringQualifier rootScopeQualifier6 = companion.getRootScopeQualifier();
        // The next four types are CategoryParamBuilder, DateTimeFormatProvider,
        // PurchaseOptionMapper and CurrencyNormalizer. Only CurrencyNormalizer resolves anything
        // (a CurrencyFormatter), and the last three feed EbayWebsiteDataParser.
        BeanDefinition beanDefinition6 = new BeanDefinition(rootScopeQualifier6, Reflection.getOrCreateKotlinClass(CategoryParamBuilder.class), null, cacheFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory4 = new FactoryInstanceFactory(beanDefinition6);
        $this$module.indexPrimaryType(factoryInstanceFactory4);
        new KoinDefinition($this$module, factoryInstanceFactory4);
        StoreFactory storeFactory = StoreFactory.INSTANCE;
        StringQualifier rootScopeQualifier7 = companion.getRootScopeQualifier();
        BeanDefinition beanDefinition7 = new BeanDefinition(rootScopeQualifier7, Reflection.getOrCreateKotlinClass(DateTimeFormatProvider.class), null, storeFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory5 = new FactoryInstanceFactory(beanDefinition7);
        $this$module.indexPrimaryType(factoryInstanceFactory5);
        new KoinDefinition($this$module, factoryInstanceFactory5);
        SessionFactory sessionFactory = SessionFactory.INSTANCE;
        StringQualifier rootScopeQualifier8 = companion.getRootScopeQualifier();
        BeanDefinition beanDefinition8 = new BeanDefinition(rootScopeQualifier8, Reflection.getOrCreateKotlinClass(PurchaseOptionMapper.class), null, sessionFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory6 = new FactoryInstanceFactory(beanDefinition8);
        $this$module.indexPrimaryType(factoryInstanceFactory6);
        new KoinDefinition($this$module, factoryInstanceFactory6);
        TokenFactory tokenFactory = TokenFactory.INSTANCE;
        StringQualifier rootScopeQualifier9 = companion.getRootScopeQualifier();
        BeanDefinition beanDefinition9 = new BeanDefinition(rootScopeQualifier9, Reflection.getOrCreateKotlinClass(CurrencyNormalizer.class), null, tokenFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory7 = new FactoryInstanceFactory(beanDefinition9);
        $this$module.indexPrimaryType(factoryInstanceFactory7);
        new KoinDefinition($this$module, factoryInstanceFactory7);
        DecodedResponseFactory decodedResponseFactory = DecodedResponseFactory.INSTANCE;
        StringQualifier rootScopeQualifier10 = companion.getRootScopeQualifier();
        // EbayConfigLoader gets RemotePreferenceManager and the shared Base64Decoder.
        BeanDefinition beanDefinition10 = new BeanDefinition(rootScopeQualifier10, Reflection.getOrCreateKotlinClass(EbayConfigLoader.class), null, decodedResponseFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory8 = new FactoryInstanceFactory(beanDefinition10);
        $this$module.indexPrimaryType(factoryInstanceFactory8);
        new KoinDefinition($this$module, factoryInstanceFactory8);
        SearchServiceFactory searchServiceFactory = SearchServiceFactory.INSTANCE;
        StringQualifier rootScopeQualifier11 = companion.getRootScopeQualifier();
        // One EbayWebsiteDataParser lookup runs seven resolutions. It builds new
        // DateTimeFormatProvider, PurchaseOptionMapper, CurrencyNormalizer, EbayConfigLoader and
        // ShippingTextResolver objects, plus the lookups those make in turn.
        BeanDefinition beanDefinition11 = new BeanDefinition(rootScopeQualifier11, Reflection.getOrCreateKotlinClass(EbayWebsiteDataParser.class), null, searchServiceFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory9 = new FactoryInstanceFactory(beanDefinition11);
        $this$module.indexPrimaryType(factoryInstanceFactory9);
        new KoinDefinition($this$module, factoryInstanceFactory9);
        DefaultStateFactory defaultStateFactory = DefaultStateFactory.INSTANCE;
        StringQualifier rootScopeQualifier12 = companion.getRootScopeQualifier();
        BeanDefinition beanDefinition12 = new BeanDefinition(rootScopeQualifier12, Reflection.getOrCreateKotlinClass(ShippingTextResolver.class), null, defaultStateFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory10 = new FactoryInstanceFactory(beanDefinition12);
        $this$module.indexPrimaryType(factoryInstanceFactory10);
        new KoinDefinition($this$module, factoryInstanceFactory10);
        HtmlHandlerFactory htmlHandlerFactory = HtmlHandlerFactory.INSTANCE;
        StringQualifier rootScopeQualifier13 = companion.getRootScopeQualifier();
        // WebsiteDataSource fetches the HTML handler single by name, so each lookup reuses one
        // client but builds a whole new parser graph.
        BeanDefinition beanDefinition13 = new BeanDefinition(rootScopeQualifier13, Reflection.getOrCreateKotlinClass(WebsiteDataSource.class), null, htmlHandlerFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory11 = new FactoryInstanceFactory(beanDefinition13);
        $this$module.indexPrimaryType(factoryInstanceFactory11);
        new KoinDefinition($this$module, factoryInstanceFactory11);
        ServiceBundleFactory serviceBundleFactory = ServiceBundleFactory.INSTANCE;
        StringQualifier rootScopeQualifier14 = companion.getRootScopeQualifier();
        // OfferMapper, built by ServiceBundleFactory from a TimeSource and a UrlNormalizer.
        BeanDefinition beanDefinition14 = new BeanDefinition(rootScopeQualifier14, Reflection.getOrCreateKotlinClass(OfferMapper.class), null, serviceBundleFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory12 = new FactoryInstanceFactory(beanDefinition14);
        $this$module.indexPrimaryType(factoryInstanceFactory12);
        new KoinDefinition($this$module, factoryInstanceFactory12);
        RequestFactory requestFactory = RequestFactory.INSTANCE;
        StringQualifier rootScopeQualifier15 = companion.getRootScopeQualifier();
        // Registered under the TermParser interface; RequestFactory supplies a SearchTermParser.
        BeanDefinition beanDefinition15 = new BeanDefinition(rootScopeQualifier15, Reflection.getOrCreateKotlinClass(TermParser.class), null, requestFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory13 = new FactoryInstanceFactory(beanDefinition15);
        $this$module.indexPrimaryType(factoryInstanceFactory13);
        new KoinDefinition($this$module, factoryInstanceFactory13);
        ContractFactory contractFactory = ContractFactory.INSTANCE;
        StringQualifier rootScopeQualifier16 = companion.getRootScopeQualifier();
        // UrlCodec resolves to ListingUrlCodec, which in turn asks for a TermParser and a
        // UrlEncoder.
        BeanDefinition beanDefinition16 = new BeanDefinition(rootScopeQualifier16, Reflection.getOrCreateKotlinClass(UrlCodec.class), null, contractFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory14 = new FactoryInstanceFactory(beanDefinition16);
        $this$module.indexPrimaryType(factoryInstanceFactory14);
        new KoinDefinition($this$module, factoryInstanceFactory14);
        ResultsFactory resultsFactory = ResultsFactory.INSTANCE;
        StringQualifier rootScopeQualifier17 = companion.getRootScopeQualifier();
        // AlneRenUrlBuilder needs UrlCodec, CurrencyFormatter, RemotePreferenceManager and
        // TrackingUrlCleaner. So each lookup also builds a ListingUrlCodec with a new
        // SearchTermParser.
        BeanDefinition beanDefinition17 = new BeanDefinition(rootScopeQualifier17, Reflection.getOrCreateKotlinClass(AlneRenUrlBuilder.class), null, resultsFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory15 = new FactoryInstanceFactory(beanDefinition17);
        $this$module.indexPrimaryType(factoryInstanceFactory15);
        new KoinDefinition($this$module, factoryInstanceFactory15);
        // Third single: the login-check client, which does not follow redirects. LoginCheckFactory
        // must ask for this exact name.
        StringQualifier named4 = QualifierKt.named("QUALIFIER_OK_HTTP_EBAY_LOGIN_CHECK");
        MobileClientFactory mobileClientFactory = MobileClientFactory.INSTANCE;
        StringQualifier rootScopeQualifier18 = companion.getRootScopeQualifier();
        BeanDefinition beanDefinition18 = new BeanDefinition(rootScopeQualifier18, Reflection.getOrCreateKotlinClass(OkHttpClient.class), named4, mobileClientFactory, kind, CollectionsKt.emptyList());
        SingleInstanceFactory singleInstanceFactory3 = new SingleInstanceFactory(beanDefinition18);
        $this$module.indexPrimaryType(singleInstanceFactory3);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory3);
        }
        new KoinDefinition($this$module, singleInstanceFactory3);
        LoginCheckFactory loginCheckFactory = LoginCheckFactory.INSTANCE;
        StringQualifier rootScopeQualifier19 = companion.getRootScopeQualifier();
        // Each lookup gives a new SignInRedirectChecker, but all of them share the login-check
        // single.
        BeanDefinition beanDefinition19 = new BeanDefinition(rootScopeQualifier19, Reflection.getOrCreateKotlinClass(SignInRedirectChecker.class), null, loginCheckFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory16 = new FactoryInstanceFactory(beanDefinition19);
        $this$module.indexPrimaryType(factoryInstanceFactory16);
        new KoinDefinition($this$module, factoryInstanceFactory16);
        // Needs the scope's Gson instance and RemotePreferenceManager at lookup time.
        ResponseProcessorFactory responseProcessorFactory = ResponseProcessorFactory.INSTANCE;
        StringQualifier rootScopeQualifier20 = companion.getRootScopeQualifier();
        BeanDefinition beanDefinition20 = new BeanDefinition(rootScopeQualifier20, Reflection.getOrCreateKotlinClass(ShippingConfigSource.class), null, responseProcessorFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory17 = new FactoryInstanceFactory(beanDefinition20);
        $this$module.indexPrimaryType(factoryInstanceFactory17);
        new KoinDefinition($this$module, factoryInstanceFactory17);
        // Also reached through ResultsFactory, so each AlneRenUrlBuilder lookup builds a
        // cleaner here too.
        ProcessorFactory processorFactory = ProcessorFactory.INSTANCE;
        StringQualifier rootScopeQualifier21 = companion.getRootScopeQualifier();
        BeanDefinition beanDefinition21 = new BeanDefinition(rootScopeQualifier21, Reflection.getOrCreateKotlinClass(TrackingUrlCleaner.class), null, processorFactory, kind2, CollectionsKt.emptyList());
        FactoryInstanceFactory factoryInstanceFactory18 = new FactoryInstanceFactory(beanDefinition21);
        $this$module.indexPrimaryType(factoryInstanceFactory18);
        new KoinDefinition($this$module, factoryInstanceFactory18);
    }
}
