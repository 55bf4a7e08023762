package com.dramevik.repository

import app.checkout.ShippingPreferences
import app.constants.CurrencyFormatter
import app.deals2.FilterOption
import app.filter5.SearchFilterState
import app.log.AndroidLogger
import app.log.GlobalLogger
import com.dramevik.dealstracker.StartedActivities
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
import org.robolectric.shadows.ShadowLooper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.prefs.RemotePreferenceManager
import settings.PreferenceSettingsSource
import settings.SettingsSource

/**
 * The started app (DealsTrackerApp and its own Koin modules) for a test: the lookups the test
 * makes, the paid answer, which the free build never gives and only test code may set ([pro]), and,
 * after the test, every activity the test started is destroyed ([StartedActivities]).
 * Tests that run on a plain Application (`@Config(application = Application.class)`: the store
 * tests that need the state before the app's start, its first-run defaults and one-time migrations)
 * get the storage, domain and service modules of the app's list started here instead, with
 * [fromOtherModules] for the few definitions those modules look up from the app's other modules.
 */
class AppKoin : ExternalResource() {

    /**
     * Whether the app is paid for (SearchFilterState.isAvailable()); set only by tests, on the
     * started app as the remote config's extra features for free users, with no end.
     */
    var pro = false
        set(value) {
            field = value
            if (!startedHere) remoteConfig()
        }

    private val remoteValues = HashMap<String, Any>()

    /** The sort per subscription that SyncUseCase is given as StateStore (plain Application only). */
    private val sorts = HashMap<String, FilterOption>()

    private var startedHere = false

    private val activities = StartedActivities()

    private val fromOtherModules = module {
        factory { CurrencyFormatter() }
        factory<StateStore> {
            object : StateStore {
                override fun put(key: String, stateItem: FilterOption) { sorts[key] = stateItem }
                override fun get(key: String): FilterOption? = sorts[key]
                override fun remove(key: String) { sorts.remove(key) }
            }
        }
        factory { ShippingPreferences(get()) }
        factory<SettingsSource> { PreferenceSettingsSource(get()) }
        factory<SearchFilterState> {
            object : SearchFilterState {
                override fun getFilterSource(): Flowable<*> = Flowable.empty<Any>()
                override fun isSelected() = false
                override fun isAvailable() = pro
            }
        }
    }

    override fun before() {
        activities.before()
        if (GlobalContext.getOrNull() != null) return
        startedHere = true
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
                fromOtherModules,
            )
            modules(tracking.trackingSetupModule)
        }
    }

    override fun after() {
        activities.after()
        if (startedHere) stopKoin()
    }

    /** What the Remote Config server answers from now on (with [pro]'s values); the app fetches it. */
    fun remoteConfig(vararg values: Pair<String, Any>) {
        remoteValues.putAll(values)
        val server = HashMap(remoteValues)
        if (pro) {
            server["extra_features_in_free_enabled"] = true
            server["extra_features_timestamp"] = Long.MAX_VALUE
        }
        FirebaseRemoteConfig.getInstance().setServerValues(server)
        get(RemotePreferenceManager::class.java).synchronizeData()
        ShadowLooper.idleMainLooper()
    }

    /** The unqualified definition of [type], as `get()` in a module finds it. */
    fun <T : Any> get(type: Class<T>): T = GlobalContext.get().get(type.kotlin)

    /** The definition of [type] under the qualifier `named(qualifier)`. */
    fun <T : Any> get(type: Class<T>, qualifier: String): T = GlobalContext.get().get(type.kotlin, named(qualifier))
}
