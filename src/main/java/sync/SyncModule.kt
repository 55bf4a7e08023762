package sync

import app.cache.clear.CacheClearerImpl
import app.charging.AndroidObservableChargingDetector
import app.charging.ChargingDetector
import app.charging.ObservableChargingDetector
import app.charging.SyncChargingDetector
import app.communication.CommunicationSender
import app.filter.FilterStateSource
import app.filter.NewlyListedStateProvider
import cache.CacheClearer
import app.startup.ServiceStartupTracker
import deal.refresh.DealOfferRefresher
import events.EventReceiverFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Background fetching: the cache clearer that restarts the deal fetching service, charging
 * detection, the newly-listed filter state the fetch reads, and the deal refresher; the event sender
 * and start-up tracker the deal fetching service looks up.
 */
@get:JvmName("getModule")
val syncModule = module {
    factory<CacheClearer> { CacheClearerImpl(androidContext()) }
    factory<ChargingDetector> { SyncChargingDetector(androidContext()) }
    factory<ObservableChargingDetector> { AndroidObservableChargingDetector(get(), androidContext(), get()) }
    factory<FilterStateSource> { NewlyListedStateProvider() }
    factory { DealOfferRefresher(get(), get()) }
    factory<CommunicationSender> { get<EventReceiverFactory>().createListener() }
    factory { ServiceStartupTracker(get(), get(), get(), get()) }
}
