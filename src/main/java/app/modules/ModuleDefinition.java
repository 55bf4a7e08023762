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
import cz.Module;
import ebay.categoryplugin.EbayCategoryActivityResolver;
import ew.Unit;
import ez.QualifierKt;
import ez.c_2;
import az.FactoryInstanceFactory;
import az.SingleInstanceFactory;
import fw.CollectionsKt;
import fz.ScopeRegistry;
import nx.OkHttpClient;
import offer.OfferMapper;
import purchase.option.PurchaseOptionMapper;
import qw.Function1;
import query.parser.TermParser;
import rw.Intrinsics;
import rw.Lambda;
import rw.Reflection;
import search.CategoryParamBuilder;
import search.url.AlneRenUrlBuilder;
import shipping.ShippingConfigSource;
import shipping.TrackingUrlCleaner;
import website.WebsiteDataSource;
import xy.BeanDefinition;
import xy.KoinDefinition;
import xy.Kind;

/**
 * Used by AppModules to build its Module. Definitions hold factory objects only and nothing is
 * constructed here. So registration order need not follow dependency order: AlneRenUrlBuilder
 * is registered before TrackingUrlCleaner, which it needs.
 */
final class ModuleDefinition extends Lambda implements Function1 {
    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    ModuleDefinition() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        defineModules((Module) obj);
        return Unit.INSTANCE;
    }

    // the three named OkHttp clients are singles, every other definition is a factory
    public final void defineModules(final Module $this$module) {
        Intrinsics.h($this$module, "$this$module");
        // Qualifier strings are matched exactly at lookup. The HTML handler and login-check names
        // are repeated in HtmlHandlerFactory and LoginCheckFactory, so rename all copies together.
        c_2 named = QualifierKt.b("QUALIFIER_OK_HTTP_EBAY_HANDLER");
        WebClientFactory webClientFactory = WebClientFactory.INSTANCE;
        ScopeRegistry.Companion companion = ScopeRegistry.Companion;
        c_2 rootScopeQualifier = companion.a();
        // Reused for all three OkHttpClient definitions; kind2 below serves every other one.
        Kind kind = Kind.Singleton;
        // A definition is keyed by type plus qualifier. The three OkHttpClient entries differ only
        // by qualifier, so each must keep a distinct name.
        BeanDefinition beanDefinition = new BeanDefinition(rootScopeQualifier, Reflection.b(OkHttpClient.class), named, webClientFactory, kind, CollectionsKt.k());
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(beanDefinition);
        $this$module.f(singleInstanceFactory);
        // Only the singleton registrations take this conditional step; the factory registrations
        // below skip it.
        if ($this$module.e()) {
            $this$module.h(singleInstanceFactory);
        }
        new KoinDefinition($this$module, singleInstanceFactory);
        c_2 named2 = QualifierKt.b("QUALIFIER_OK_HTTP_EBAY_HTML_HANDLER");
        DesktopClientFactory desktopClientFactory = DesktopClientFactory.INSTANCE;
        c_2 rootScopeQualifier2 = companion.a();
        // The desktop-variable client, which HtmlHandlerFactory resolves for WebsiteDataSource.
        BeanDefinition beanDefinition2 = new BeanDefinition(rootScopeQualifier2, Reflection.b(OkHttpClient.class), named2, desktopClientFactory, kind, CollectionsKt.k());
        SingleInstanceFactory singleInstanceFactory2 = new SingleInstanceFactory(beanDefinition2);
        $this$module.f(singleInstanceFactory2);
        if ($this$module.e()) {
            $this$module.h(singleInstanceFactory2);
        }
        new KoinDefinition($this$module, singleInstanceFactory2);
        Kind kind2 = Kind.Factory;
        // Factory definitions from here on carry no qualifier, so each of their types may appear
        // only once in this module.
        ContextFactory contextFactory = ContextFactory.INSTANCE;
        c_2 rootScopeQualifier3 = companion.a();
        BeanDefinition beanDefinition3 = new BeanDefinition(rootScopeQualifier3, Reflection.b(VariablesProvider.class), null, contextFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition3);
        $this$module.f(factoryInstanceFactory);
        new KoinDefinition($this$module, factoryInstanceFactory);
        // Resolved on every header lookup by the user-agent providers inside all three clients.
        UserAgentServiceFactory userAgentServiceFactory = UserAgentServiceFactory.INSTANCE;
        c_2 rootScopeQualifier4 = companion.a();
        BeanDefinition beanDefinition4 = new BeanDefinition(rootScopeQualifier4, Reflection.b(RemoteHeadersProvider.class), null, userAgentServiceFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory2 = new FactoryInstanceFactory(beanDefinition4);
        $this$module.f(factoryInstanceFactory2);
        new KoinDefinition($this$module, factoryInstanceFactory2);
        HistoryFactory historyFactory = HistoryFactory.INSTANCE;
        c_2 rootScopeQualifier5 = companion.a();
        BeanDefinition beanDefinition5 = new BeanDefinition(rootScopeQualifier5, Reflection.b(EbayCategoryActivityResolver.class), null, historyFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory3 = new FactoryInstanceFactory(beanDefinition5);
        $this$module.f(factoryInstanceFactory3);
        new KoinDefinition($this$module, factoryInstanceFactory3);
        CacheFactory cacheFactory = CacheFactory.INSTANCE;
        c_2 rootScopeQualifier6 = companion.a();
        BeanDefinition beanDefinition6 = new BeanDefinition(rootScopeQualifier6, Reflection.b(CategoryParamBuilder.class), null, cacheFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory4 = new FactoryInstanceFactory(beanDefinition6);
        $this$module.f(factoryInstanceFactory4);
        new KoinDefinition($this$module, factoryInstanceFactory4);
        StoreFactory storeFactory = StoreFactory.INSTANCE;
        c_2 rootScopeQualifier7 = companion.a();
        BeanDefinition beanDefinition7 = new BeanDefinition(rootScopeQualifier7, Reflection.b(DateTimeFormatProvider.class), null, storeFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory5 = new FactoryInstanceFactory(beanDefinition7);
        $this$module.f(factoryInstanceFactory5);
        new KoinDefinition($this$module, factoryInstanceFactory5);
        SessionFactory sessionFactory = SessionFactory.INSTANCE;
        c_2 rootScopeQualifier8 = companion.a();
        BeanDefinition beanDefinition8 = new BeanDefinition(rootScopeQualifier8, Reflection.b(PurchaseOptionMapper.class), null, sessionFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory6 = new FactoryInstanceFactory(beanDefinition8);
        $this$module.f(factoryInstanceFactory6);
        new KoinDefinition($this$module, factoryInstanceFactory6);
        // Supplies the CurrencyNormalizer for every parser SearchServiceFactory builds.
        TokenFactory tokenFactory = TokenFactory.INSTANCE;
        c_2 rootScopeQualifier9 = companion.a();
        BeanDefinition beanDefinition9 = new BeanDefinition(rootScopeQualifier9, Reflection.b(CurrencyNormalizer.class), null, tokenFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory7 = new FactoryInstanceFactory(beanDefinition9);
        $this$module.f(factoryInstanceFactory7);
        new KoinDefinition($this$module, factoryInstanceFactory7);
        DecodedResponseFactory decodedResponseFactory = DecodedResponseFactory.INSTANCE;
        c_2 rootScopeQualifier10 = companion.a();
        BeanDefinition beanDefinition10 = new BeanDefinition(rootScopeQualifier10, Reflection.b(EbayConfigLoader.class), null, decodedResponseFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory8 = new FactoryInstanceFactory(beanDefinition10);
        $this$module.f(factoryInstanceFactory8);
        new KoinDefinition($this$module, factoryInstanceFactory8);
        // Resolves seven dependencies only when built. ShippingTextResolver is registered just
        // after this; that works because lookup waits until a parser is requested.
        SearchServiceFactory searchServiceFactory = SearchServiceFactory.INSTANCE;
        c_2 rootScopeQualifier11 = companion.a();
        BeanDefinition beanDefinition11 = new BeanDefinition(rootScopeQualifier11, Reflection.b(EbayWebsiteDataParser.class), null, searchServiceFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory9 = new FactoryInstanceFactory(beanDefinition11);
        $this$module.f(factoryInstanceFactory9);
        new KoinDefinition($this$module, factoryInstanceFactory9);
        DefaultStateFactory defaultStateFactory = DefaultStateFactory.INSTANCE;
        c_2 rootScopeQualifier12 = companion.a();
        BeanDefinition beanDefinition12 = new BeanDefinition(rootScopeQualifier12, Reflection.b(ShippingTextResolver.class), null, defaultStateFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory10 = new FactoryInstanceFactory(beanDefinition12);
        $this$module.f(factoryInstanceFactory10);
        new KoinDefinition($this$module, factoryInstanceFactory10);
        // Pulls the HTML handler client registered above, plus a fresh parser on each call.
        HtmlHandlerFactory htmlHandlerFactory = HtmlHandlerFactory.INSTANCE;
        c_2 rootScopeQualifier13 = companion.a();
        BeanDefinition beanDefinition13 = new BeanDefinition(rootScopeQualifier13, Reflection.b(WebsiteDataSource.class), null, htmlHandlerFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory11 = new FactoryInstanceFactory(beanDefinition13);
        $this$module.f(factoryInstanceFactory11);
        new KoinDefinition($this$module, factoryInstanceFactory11);
        ServiceBundleFactory serviceBundleFactory = ServiceBundleFactory.INSTANCE;
        c_2 rootScopeQualifier14 = companion.a();
        BeanDefinition beanDefinition14 = new BeanDefinition(rootScopeQualifier14, Reflection.b(OfferMapper.class), null, serviceBundleFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory12 = new FactoryInstanceFactory(beanDefinition14);
        $this$module.f(factoryInstanceFactory12);
        new KoinDefinition($this$module, factoryInstanceFactory12);
        RequestFactory requestFactory = RequestFactory.INSTANCE;
        c_2 rootScopeQualifier15 = companion.a();
        BeanDefinition beanDefinition15 = new BeanDefinition(rootScopeQualifier15, Reflection.b(TermParser.class), null, requestFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory13 = new FactoryInstanceFactory(beanDefinition15);
        $this$module.f(factoryInstanceFactory13);
        new KoinDefinition($this$module, factoryInstanceFactory13);
        // Depends on TermParser from the definition just above.
        ContractFactory contractFactory = ContractFactory.INSTANCE;
        c_2 rootScopeQualifier16 = companion.a();
        BeanDefinition beanDefinition16 = new BeanDefinition(rootScopeQualifier16, Reflection.b(UrlCodec.class), null, contractFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory14 = new FactoryInstanceFactory(beanDefinition16);
        $this$module.f(factoryInstanceFactory14);
        new KoinDefinition($this$module, factoryInstanceFactory14);
        // Needs UrlCodec and TrackingUrlCleaner, and the latter is registered near the end of this
        // method.
        ResultsFactory resultsFactory = ResultsFactory.INSTANCE;
        c_2 rootScopeQualifier17 = companion.a();
        BeanDefinition beanDefinition17 = new BeanDefinition(rootScopeQualifier17, Reflection.b(AlneRenUrlBuilder.class), null, resultsFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory15 = new FactoryInstanceFactory(beanDefinition17);
        $this$module.f(factoryInstanceFactory15);
        new KoinDefinition($this$module, factoryInstanceFactory15);
        // The third client, and the only one with explicit timeouts. LoginCheckFactory below
        // resolves it by this name.
        c_2 named4 = QualifierKt.b("QUALIFIER_OK_HTTP_EBAY_LOGIN_CHECK");
        MobileClientFactory mobileClientFactory = MobileClientFactory.INSTANCE;
        c_2 rootScopeQualifier18 = companion.a();
        BeanDefinition beanDefinition18 = new BeanDefinition(rootScopeQualifier18, Reflection.b(OkHttpClient.class), named4, mobileClientFactory, kind, CollectionsKt.k());
        SingleInstanceFactory singleInstanceFactory3 = new SingleInstanceFactory(beanDefinition18);
        $this$module.f(singleInstanceFactory3);
        if ($this$module.e()) {
            $this$module.h(singleInstanceFactory3);
        }
        new KoinDefinition($this$module, singleInstanceFactory3);
        LoginCheckFactory loginCheckFactory = LoginCheckFactory.INSTANCE;
        c_2 rootScopeQualifier19 = companion.a();
        BeanDefinition beanDefinition19 = new BeanDefinition(rootScopeQualifier19, Reflection.b(SignInRedirectChecker.class), null, loginCheckFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory16 = new FactoryInstanceFactory(beanDefinition19);
        $this$module.f(factoryInstanceFactory16);
        new KoinDefinition($this$module, factoryInstanceFactory16);
        // Needs the scope's d_2 instance and RemotePreferenceManager at lookup time.
        ResponseProcessorFactory responseProcessorFactory = ResponseProcessorFactory.INSTANCE;
        c_2 rootScopeQualifier20 = companion.a();
        BeanDefinition beanDefinition20 = new BeanDefinition(rootScopeQualifier20, Reflection.b(ShippingConfigSource.class), null, responseProcessorFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory17 = new FactoryInstanceFactory(beanDefinition20);
        $this$module.f(factoryInstanceFactory17);
        new KoinDefinition($this$module, factoryInstanceFactory17);
        // Also reached through ResultsFactory, so each AlneRenUrlBuilder lookup builds a
        // cleaner here too.
        ProcessorFactory processorFactory = ProcessorFactory.INSTANCE;
        c_2 rootScopeQualifier21 = companion.a();
        BeanDefinition beanDefinition21 = new BeanDefinition(rootScopeQualifier21, Reflection.b(TrackingUrlCleaner.class), null, processorFactory, kind2, CollectionsKt.k());
        FactoryInstanceFactory factoryInstanceFactory18 = new FactoryInstanceFactory(beanDefinition21);
        $this$module.f(factoryInstanceFactory18);
        new KoinDefinition($this$module, factoryInstanceFactory18);
    }
}
