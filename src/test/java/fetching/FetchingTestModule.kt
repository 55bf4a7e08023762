package fetching

import analytics.Analytics
import api.mapping.FindingApiItemMapper
import app.constants.CurrencyFormatter
import app.events.EventBusCommunication
import app.finding.ConditionMapper
import app.finding.FindingApiErrorParser
import app.finding.FindingApiRequestFactory
import app.finding.LocationCodeMapper
import app.locale.LocaleProvider
import app.locations.GlobalIdLocationMapper
import app.locator.TimeSource
import app.log.AndroidLogger
import app.log.Logger
import app.threading.DefaultSchedulerProvider
import app.time.SystemClock2
import com.google.gson.Gson
import config.AppConfiguration
import ebay.dealoffers.DealOffersLoader
import ebay.finding.FindingApiClient
import ebay.finding.FindingService
import ebay.finding.filters.FindingApiAspectFilterMapper
import ebay.finding.filters.FindingApiItemFilterFactory
import ebay.finding.filters.SearchQueryBuilder
import events.EventReceiverFactory
import fallback.FallbackPluginConfig
import galsavia.DateTransform
import io.reactivex.rxjava3.core.Single
import normalization.UrlNormalizer
import offers.DealOffersFetcher
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.transform.RegistryMatcher
import plugin.base.PluginConfig
import plugin.ebay.RalraRixRepository
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import solnovel.SolnoVelExtraConverter
import app.constants.LocaleResolver
import app.criteria.factory.ListingUrlCodec
import app.dateparse.DateTimeFormatProvider
import app.dateparse.EbayWebsiteDataParser
import app.ebay3.EbayWebsiteDealOffers
import app.prefs.RemoteConfigKey
import app.prefs.RemotePreferenceManager
import app.shipping.text.ShippingTextResolver
import config.ebay.EbayConfigLoader
import currency.CurrencyNormalizer
import encoding.UrlEncoder
import offer.OfferMapper
import okhttp3.HttpUrl.Companion.toHttpUrl
import purchase.option.PurchaseOptionMapper
import query.parser.SearchTermParser
import search.url.AlneRenUrlBuilder
import shipping.TrackingUrlCleaner
import website.WebsiteDataSource
import java.util.Calendar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * What the modules DealsTrackerApp starts and that this test does not start give the fetch, as
 * they define it: di.bids.WorkerModuleKt's logger, clock, schedulers and event channel;
 * the AppConfiguration of di.AppModule (PluginProvider, whose lookups need modules AppKoin does not
 * start) as the plugin it picks while the API plugin is off, the website one; and as that plugin's
 * DealOffersFetcher the Finding API loader as app.di3.AppModules builds it, with the Finding API at
 * [baseUrl] and a fixed API key.
 */
fun fetchingTestModule(baseUrl: String): Module = module {
    factory<Logger> { AndroidLogger() }
    factory<TimeSource> { SystemClock2(androidContext()) }
    single<LocaleProvider> { DefaultSchedulerProvider() }
    single { EventBus.getDefault() }
    single<EventReceiverFactory> { EventBusCommunication(get(), get()) }
    factory<AppConfiguration> {
        object : AppConfiguration {
            override fun createPlugin(): PluginConfig = FallbackPluginConfig()
            override fun getPages(): List<*> = AppConfiguration.DefaultImpls.getPages(this)
        }
    }
    factory<DealOffersFetcher> {
        val matcher = RegistryMatcher()
        matcher.bind(Date::class.java, DateTransform(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US)))
        val service = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(SimpleXmlConverterFactory.create(Persister(matcher)))
            .build()
            .create(FindingService::class.java)
        val repository = RalraRixRepository(
            FindingApiClient(GlobalIdLocationMapper(LocationCodeMapper()), service, FindingApiErrorParser(Persister())),
            get(),
            FindingApiRequestFactory(SearchQueryBuilder(), FindingApiItemFilterFactory(ConditionMapper()), FindingApiAspectFilterMapper()),
            FindingApiItemMapper(get(), UrlNormalizer(), CurrencyFormatter()),
        ) { Single.just("app-key") }
        DealOffersLoader(repository, SolnoVelExtraConverter(Gson()), get<Analytics>())
    }
}

/**
 * The website plugin's DealOffersFetcher as the website stack (app.modules) builds it, with the
 * site's pages served from [baseUrl] (requests to the site go there instead) and the given page
 * parser configuration in place of the remote one.
 */
fun websiteTestModule(baseUrl: String, parserConfig: String): Module = module {
    factory<DealOffersFetcher> {
        val local = baseUrl.toHttpUrl()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(request.newBuilder()
                .url(request.url.newBuilder().scheme(local.scheme).host(local.host).port(local.port).build())
                .build())
        }.build()
        val remote = get<RemotePreferenceManager>()
        val config = object : RemotePreferenceManager by remote {
            override fun getString(key: RemoteConfigKey): String =
                if (key == RemoteConfigKey.EBAY_FULL_WEBSITE_PARSER_CONFIG) parserConfig else remote.getString(key)
        }
        val parser = EbayWebsiteDataParser(
            LocaleResolver(), DateTimeFormatProvider(), PurchaseOptionMapper(), CurrencyNormalizer(CurrencyFormatter()),
            EbayConfigLoader(config) { it: Any? -> it }, ShippingTextResolver(), get(), { Calendar.getInstance() }, false
        )
        EbayWebsiteDealOffers(
            WebsiteDataSource(client, parser, get()),
            OfferMapper(get(), UrlNormalizer()),
            AlneRenUrlBuilder(ListingUrlCodec(SearchTermParser(), UrlEncoder()), CurrencyFormatter(), remote, TrackingUrlCleaner(UrlEncoder())),
            get(), get()
        )
    }
}
