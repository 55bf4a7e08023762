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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * What the modules DealsTrackerApp starts and that are not in the build yet give the fetch, as
 * they define it: di.bids.WorkerModuleKt's logger, clock, schedulers and event channel;
 * plugin.PluginProvider as AppConfiguration (its API plugin, SolnoVel, is out of the build, so the
 * website plugin config is the active one); and as that plugin's DealOffersFetcher the Finding API
 * loader of app.di3.AppModules, with the Finding API at [baseUrl] and a fixed API key.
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
