/*
 * Koin bindings that build one deal fetch and the cleanup that follows it. The FetchingController
 * factory takes the caller's listener as a parameter, so it has to be resolved with that listener
 * supplied. Every other dependency comes from the container. Each binding here is a factory, so
 * every lookup gets a new object; the exception is FetchTimeTracker, a single that the fetch and
 * FetchUseCase share. The offer source, paging, merging and update filters are built per lookup.
 * The cleanup is reached through DealClearRepository.
 */
package fetching

import android.content.Context
import app.cleanup.CriteriaExpansionUseCase
import app.controller.ContentTaskGroup
import app.currency.CurrencyConversionManager
import app.deal.expiry.DealExpiryChecker
import app.dealupdate.filter.BidCountUpdateFilter
import app.dealupdate.filter.CompositeDealOfferUpdateFilter
import app.dealupdate.filter.PriceUpdateFilter
import app.deal2.DealOffersLoader
import app.ebay3.EbayWebsiteDealOffers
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
import deals.DealSource
import deals.pricing.DuplicateFilterSetting
import app.mitatia.MitaTiaChecker
import app.mitatia.TimeFrameSettings
import app.offer.feed.DuplicateOfferFilter
import app.offer.feed.OfferFeedSource
import app.selvetra.DealNotificationChainFactory
import preferences.PreferenceKey
import preferences.PreferenceManager
import dealupdate.DealOfferFactory
import dealupdate.DealOfferMerger
import dealupdate.OfferChangeFilter
import filtering.FilteringStatsStore
import lookup.ExcludedCriteriaLookup
import lookup.SellerCriteriaLookup
import offers.DealOffersFetcher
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
    // The positional get() calls have to keep the order of DealFetchingManager's constructor
    // parameters. The helpers built inline here, such as the expiry checker, task group, timeout
    // observable, criteria expansion and currency conversion, belong to this one manager and are
    // not shared with other bindings.
    factory<FetchingController> { (listener: FetchingController.Listener) ->
        DealFetchingManager(
            listener, get(), get(), get(), get(), get(), get(), get(), get(), get(),
            DealExpiryChecker(get()), get(), ContentTaskGroup(androidContext(), get(), get()),
            TimeoutObservable(PreferenceTimeoutCalculator(get(), get(), get()), get(), get()), get(), get(),
            CriteriaExpansionUseCase(ExcludedCriteriaLookup(get()), SellerCriteriaLookup(get())), get(), get(),
            CurrencyConversionManager(get(), get(), get())
        )
    }
    // The stored offers due to be notified, through the subscriptions' notification settings.
    factory<DealSource> {
        // The notification chain is built around a night-hours checker plus one more dependency.
        // The duplicate filter reads its enabled flag through a lambda.
        OfferFeedSource(get(), get(), get(), DealNotificationChainFactory.INSTANCE.createChain(MitaTiaChecker {
            // The preferences are read inside the lambda, so the four night-hours values come from
            // whenever the checker runs it, not from when this binding was resolved.
            val preferences = get<PreferenceManager>()
            // Each stored long is narrowed with toInt(), for example an hour of 22 becomes 22.
            TimeFrameSettings(
                preferences.getLong(PreferenceKey.NIGHT_HOURS_START_TIME_HOUR).toInt(),
                preferences.getLong(PreferenceKey.NIGHT_HOURS_START_TIME_MINUTE).toInt(),
                preferences.getLong(PreferenceKey.NIGHT_HOURS_END_TIME_HOUR).toInt(),
                preferences.getLong(PreferenceKey.NIGHT_HOURS_END_TIME_MINUTE).toInt()
            )
        }, get()), DuplicateOfferFilter(get()) { get<DuplicateFilterSetting>().isEnabled() })
    }
    // One tracker, so the start time the fetch notes is the one FetchUseCase keeps when it is over.
    single { FetchTimeTracker(get(), get()) }
    // Combines the page limit and the items-per-page providers into the remote paging settings.
    factory<PagingConfig> {
        RemotePagingConfig(get(), PageLimitProvider(get()), ItemsPerPageProvider(get(), get()))
    }
    factory { DealOffersLoader(get(), get(), get(), get(), get()) }
    factory<DealOfferFactory> { DealOfferUpdateManager(get(), get(), get(), get(), get(), get(), get(), get()) }
    factory<UpdatedFieldsDetector> { OfferChangeDetector(get()) }
    // The composite holds the price filter first and the bid-count filter second.
    factory<EventFilter> {
        CompositeDealOfferUpdateFilter(listOf(PriceUpdateFilter(get(), get(), get()), BidCountUpdateFilter(get(), get(), get())))
    }
    factory { DealOfferMerger(get(), OfferChangeFilter()) }
    // Each instance opens the same private preferences file named "FilteringStatsStore", so its
    // stats outlast any one filter object.
    factory {
        ExistingDealsCountFilter(
            FilteringStatsStore(androidContext().getSharedPreferences("FilteringStatsStore", Context.MODE_PRIVATE)),
            get(), get(), get(), get(), get()
        )
    }
    factory {
        // Each configured page is cast to PluginConfig when the lambda runs. A page of another
        // type throws ClassCastException at that point.
        DealOfferCleanup(OldDealsRemover(get()), OutdatedDealsMarker(get()), get(), get()) {
            get<AppConfiguration>().pages.map { (it as PluginConfig).formatter }
        }
    }
    // DealFetchingService's DealClearRepository is this cleanup (getDeals() is its cleanup()).
    factory<DealClearRepository> {
        // The cleanup is resolved once per repository, and every getDeals() call runs its
        // cleanup() again.
        val cleanup = get<DealOfferCleanup>()
        object : DealClearRepository {
            override fun getDeals() = cleanup.cleanup()
        }
    }
    factory<FetchUseCase> { FetchTimeUseCase(get()) }
    // The website plug-in's deal source (FallbackPluginConfig.getConfig()); a fresh URL builder each.
    factory<DealOffersFetcher> { EbayWebsiteDealOffers(get(), get(), get(), get(), get()) }
}
