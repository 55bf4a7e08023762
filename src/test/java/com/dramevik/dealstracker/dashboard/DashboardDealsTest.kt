package com.dramevik.dealstracker.dashboard

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.cleanup.ShippingAddressUseCase
import app.criteria.Country
import app.deal.item.DealItemActions
import app.deal.usecase.DealsLimitedUseCase
import app.deallist.DealOfferPriceFilter
import app.deals2.DealOffer
import app.deals2.DealSubscription
import app.deals2.ListingType
import app.deals2.Price
import app.events.EventBusCommunication
import app.flags.FlagProvider
import app.infoitems.SharedPrefsInfoItemStore
import app.layout.GridColumnCalculatorFactory
import app.locale.LocaleProvider
import app.locator.TimeSource
import app.log.GlobalLogger
import app.log.Logger
import app.plugin.ImageUrlProvider
import app.threading.DefaultSchedulerProvider
import app.time.SystemClock2
import com.dramevik.dealstracker.ebay.R
import com.dramevik.repository.AppKoin
import data.tutorial.repository.TutorialRepository
import deals.encoding.DealOfferEncoder
import deals.pricing.DuplicateFilterSetting
import events.EventReceiverFactory
import notifications.NotificationHelper
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import presenter.DealsPresenter
import search.SearchRepository
import sort.SortPreferences

/**
 * The free dashboard in its host activity, on the app's Koin modules and deal store: the deal
 * grid shows its empty-state item until a deal is stored, then the deal's card; the fetch toggle
 * asks for pro, and the battery action lists the device's battery settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardDealsTest {

    @get:Rule
    val koin = AppKoin()

    /** The dashboard's host (MainActivity in the app), started without a deep link. */
    class HostActivity : AppCompatActivity(), FlagProvider {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override fun isEnabled() = true
    }

    @Before
    fun setUp() {
        // What the dashboard resolves from modules this test does not start (worker, filter,
        // widget, use case, sync): their definitions.
        GlobalContext.get().loadModules(listOf(module {
            factory<Logger> { GlobalLogger.getLogger() }
            factory<TimeSource> { SystemClock2(androidContext()) }
            single<LocaleProvider> { DefaultSchedulerProvider() }
            single<EventReceiverFactory> { EventBusCommunication(EventBus.getDefault(), get()) }
            single { NotificationHelper(androidContext(), get()) }
            factory { DealOfferPriceFilter(get()) }
            factory { DuplicateFilterSetting(get()) }
            factory { DealsLimitedUseCase(get(), get()) }
            factory { ShippingAddressUseCase(get()) }
            factory { GridColumnCalculatorFactory(get(), get()) }
            single { SortPreferences(get()) }
            single { app.clipboard.ClipboardHelper(androidContext()) }
            single<ImageUrlProvider> { ImageUrlProvider { null } }
            factory<cache.CacheClearer> { cache.CacheClearer { } }
            factory { (_: FragmentActivity, _: Fragment) ->
                DealsPresenter(emptyList(), SharedPrefsInfoItemStore(androidContext()))
            }
            factory { (activity: AppCompatActivity, placeName: String, muteCallback: Function1<Boolean, Unit>,
                       intentCallback: Function1<Any?, Unit>) ->
                DealItemActions(activity, get(), get(), null, null, get(), get(), DealOfferEncoder(),
                    muteCallback, get(), get(), get(), placeName, intentCallback)
            }
        }))
        // As the app's start does: the session the dialogs log through.
        app.startup2.AnalyticsInitializer(RuntimeEnvironment.getApplication(), GlobalContext.get().get()).initialize()
    }

    private fun showDashboard(): Pair<ActivityController<HostActivity>, FreeDashboardFragment> {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val fragment = FreeDashboardFragment()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()
        return controller to fragment
    }

    /** The deals load on a background thread and are shown on the main one. */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    private fun rows(grid: RecyclerView): List<Int> {
        val adapter = grid.adapter!!
        return (0 until adapter.itemCount).map { adapter.getItemViewType(it) }
    }

    @Test
    fun theGridShowsTheEmptyStateUntilADealIsStoredThenItsCard() {
        val (controller, fragment) = showDashboard()
        val grid = fragment.dealsRecyclerView

        idleUntil { R.layout.item_dashboard_empty_state in rows(grid) }
        assertTrue(R.layout.item_dashboard_empty_state in rows(grid))

        val search = koin.get(SearchRepository::class.java)
            .save(DealSubscription.Builder().setName("camera").setCountry(Country.USA).build()).blockingGet()
        val deal = DealOffer.newBuilder()
            .setSubscriptionId(search.id)
            .setLink("https://www.ebay.com/itm/1")
            .setTitle("Camera")
            .setListingType(ListingType.BUY_IT_NOW)
            .setServiceLocation(Country.USA)
            .setBuyItNowPrice(Price(25f, 1L))
            .setEndTime(System.currentTimeMillis() + 86_400_000L)
            .setUpdateTime(System.currentTimeMillis())
            .build()
        koin.get(TutorialRepository::class.java).syncTutorials(listOf(deal)).blockingSubscribe()
        // The user comes back to the dashboard.
        controller.pause().resume()

        idleUntil { R.layout.item_deal_full in rows(grid) }
        assertEquals(listOf(R.layout.item_deal_dashboard_header, R.layout.item_deal_full), rows(grid))
        controller.pause().stop().destroy()
    }

    @Test
    fun theFetchToggleAsksForProAndTheBatteryActionListsTheBatterySettings() {
        val (controller, fragment) = showDashboard()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = fragment.toolbar.menu
        val toggle = menu.findItem(R.id.action_fetch_toggle)
        val icon = shadowOf(toggle.icon).createdFromResId

        menu.performIdentifierAction(R.id.action_fetch_toggle, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(fragment.getString(R.string.start_stop_service_pro_info), ShadowToast.getTextOfLatestToast())
        assertEquals(icon, shadowOf(toggle.icon).createdFromResId)

        menu.performIdentifierAction(R.id.action_battery_optimization, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager
            .findFragmentByTag("DashboardFragment.BatteryOptimizationDialogFragment") as DialogFragment
        val choices = (dialog.dialog as androidx.appcompat.app.AlertDialog).listView.adapter
        assertEquals(fragment.getString(R.string.autostart_setting_battery_optimization), choices.getItem(0).toString())
        controller.pause().stop().destroy()
    }
}
