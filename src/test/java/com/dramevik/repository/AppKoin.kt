package com.dramevik.repository

import app.checkout.ShippingPreferences
import app.constants.CurrencyFormatter
import app.deals2.FilterOption
import app.filter5.SearchFilterState
import app.log.AndroidLogger
import app.log.GlobalLogger
import app.sort.StateStore
import io.reactivex.rxjava3.core.Flowable
import org.junit.rules.ExternalResource
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import settings.PreferenceSettingsSource
import settings.SettingsSource

/**
 * Starts Koin as DealsTrackerApp.startDependencyInjection() does (the application context, then
 * its module list in its order) with the storage, domain and service modules of that list, and
 * stops it after the test; for tests that check modules alone, without DealsTrackerApp.
 * [notYetBuilt] gives the few definitions those modules look up from the modules it leaves out,
 * as those modules define them.
 */
class AppKoin : ExternalResource() {

    /** What SearchFilterState.isAvailable() answers (whether the app is paid for). */
    @JvmField
    var pro = false

    /** The sort per subscription that SyncUseCase is given as StateStore. */
    @JvmField
    val sorts = HashMap<String, FilterOption>()

    private val notYetBuilt = module {
        // search.SearchModuleKt
        factory { CurrencyFormatter() }
        // filter.FilterRepositoryModuleKt (its StateStore, DealSubscriptionSortStorage, waits on
        // filter.FilterModuleKt's SortAvailabilityChecker): sorts kept in [sorts]
        factory<StateStore> {
            object : StateStore {
                override fun put(key: String, stateItem: FilterOption) { sorts[key] = stateItem }
                override fun get(key: String): FilterOption? = sorts[key]
                override fun remove(key: String) { sorts.remove(key) }
            }
        }
        factory { ShippingPreferences(get()) }
        // di2.AppModule (di2.PrefsBoundFactory)
        factory<SettingsSource> { PreferenceSettingsSource(get()) }
        // app.di.AppModules (app.config.SearchFilterStateImpl is not written): answers [pro]
        factory<SearchFilterState> {
            object : SearchFilterState {
                override fun getFilterSource(): Flowable<*> = Flowable.empty<Any>()
                override fun isSelected() = false
                override fun isAvailable() = pro
            }
        }
    }

    override fun before() {
        GlobalLogger.setLogger(AndroidLogger())
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                app.di.DomainModuleKt.getModule(),
                di.bids.repositoryModule,
                app.di.AndroidModules.module,
                di.bids.storageModule,
                di.bids.preferencesModule,
                app.di.ResourceModuleKt.getModule(),
                billing.module,
                app.message.MessageModule.getModule(),
                di.bids.SearchRegionAvailability.module,
                app.di.ConnectivityModule.getModule(),
                tracking.module,
                di.bids.databaseModule,
                app.pricehistory.PriceHistoryModuleKt.getModule(),
                seller.sellerModule,
                category.categoryModule,
                remoteconfig.module,
                app.di.ContextModule.getModule(),
                app.translation.DiModules.getModule(),
                ads.module,
                image.imageModule,
                review.reviewModule,
                billing.purchaseModule,
                notYetBuilt,
            )
            modules(tracking.trackingSetupModule)
        }
    }

    override fun after() {
        stopKoin()
    }

    /** The unqualified definition of [type], as `get()` in a module finds it. */
    fun <T : Any> get(type: Class<T>): T = GlobalContext.get().get(type.kotlin)

    /** The definition of [type] under the qualifier `named(qualifier)`. */
    fun <T : Any> get(type: Class<T>, qualifier: String): T = GlobalContext.get().get(type.kotlin, named(qualifier))
}
