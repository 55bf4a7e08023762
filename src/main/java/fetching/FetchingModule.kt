package fetching

import android.content.Context
import app.controller.ContentTaskGroup
import app.deal.expiry.DealExpiryChecker
import app.dealupdate.filter.BidCountUpdateFilter
import app.dealupdate.filter.CompositeDealOfferUpdateFilter
import app.dealupdate.filter.PriceUpdateFilter
import app.deal2.DealOffersLoader
import app.deals.filter.ExistingDealsCountFilter
import app.deals.update.DealOfferUpdateManager
import app.fetch.timeout.PreferenceTimeoutCalculator
import app.fetch.timeout.TimeoutObservable
import app.filter3.EventFilter
import app.offer.OfferChangeDetector
import app.offer.UpdatedFieldsDetector
import app.pagesettings.PagingConfig
import app.pagesettings.RemotePagingConfig
import app.preferences.FetchTimeTracker
import app.valtedor.config.ItemsPerPageProvider
import app.valtedor.config.PageLimitProvider
import config.AppConfiguration
import deals.DealClearRepository
import dealupdate.DealOfferFactory
import dealupdate.DealOfferMerger
import dealupdate.OfferChangeFilter
import filtering.FilteringStatsStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import pelmetor.DealOfferCleanup
import pelmetor.OldDealsRemover
import pelmetor.OutdatedDealsMarker
import plugin.base.PluginConfig
import usecase.FetchTimeUseCase
import usecase.FetchUseCase

/**
 * The deal fetching that DealFetchingService runs: the FetchingController it creates with its
 * listener, and what one fetch uses to page through a subscription's offers, merge them with the
 * stored ones and time the run out; the deal cleanup it runs once a fetch is over.
 */
@get:JvmName("getModule")
val fetchingModule = module {
    factory<FetchingController> { (listener: FetchingController.Listener) ->
        DealFetchingManager(
            listener, get(), get(), get(), get(), get(), get(), get(), get(), get(),
            DealExpiryChecker(get()), get(), ContentTaskGroup(androidContext(), get(), get()),
            TimeoutObservable(PreferenceTimeoutCalculator(get(), get(), get()), get(), get()), get(), get()
        )
    }
    // One tracker, so the start time the fetch notes is the one FetchUseCase keeps when it is over.
    single { FetchTimeTracker(get(), get()) }
    factory<PagingConfig> {
        RemotePagingConfig(get(), PageLimitProvider(get()), ItemsPerPageProvider(get(), get()))
    }
    factory { DealOffersLoader(get(), get(), get(), get(), get()) }
    factory<DealOfferFactory> { DealOfferUpdateManager(get(), get(), get(), get(), get(), get(), get(), get()) }
    factory<UpdatedFieldsDetector> { OfferChangeDetector(get()) }
    factory<EventFilter> {
        CompositeDealOfferUpdateFilter(listOf(PriceUpdateFilter(get(), get(), get()), BidCountUpdateFilter(get(), get(), get())))
    }
    factory { DealOfferMerger(get(), OfferChangeFilter()) }
    factory {
        ExistingDealsCountFilter(
            FilteringStatsStore(androidContext().getSharedPreferences("FilteringStatsStore", Context.MODE_PRIVATE)),
            get(), get(), get(), get(), get()
        )
    }
    factory {
        DealOfferCleanup(OldDealsRemover(get()), OutdatedDealsMarker(get()), get(), get()) {
            get<AppConfiguration>().pages.map { (it as PluginConfig).formatter }
        }
    }
    // DealFetchingService's DealClearRepository is this cleanup (getDeals() is its cleanup()).
    factory<DealClearRepository> {
        val cleanup = get<DealOfferCleanup>()
        object : DealClearRepository {
            override fun getDeals() = cleanup.cleanup()
        }
    }
    factory<FetchUseCase> { FetchTimeUseCase(get()) }
}
