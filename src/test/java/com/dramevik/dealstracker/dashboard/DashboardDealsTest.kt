/*
 * Each test starts MainActivity through Robolectric on the container of the AppKoin rule and
 * reaches the free dashboard fragment through showDashboard. That helper also hands back the
 * controller, so a test can pause and resume the activity. Data goes in through repositories taken
 * from the rule, and a pause followed by a resume is how the dashboard is made to read it again.
 * Work that the UI posts to the main looper is run by idling that looper, or by idleUntil, before
 * anything is asserted. The grid is read as its adapter's view types, and the toolbar through its
 * menu items, shadow drawables and drawn colours.
 */
package com.dramevik.dealstracker.dashboard

import android.os.Looper
import android.os.PowerManager
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.criteria.Country
import app.deals2.DealOffer
import app.deals2.DealSubscription
import app.deals2.ListingType
import app.deals2.Price
import com.dramevik.dealstracker.MainActivity
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.idleUntil
import com.dramevik.dealstracker.journey.drawnColour
import com.dramevik.repository.AppKoin
import data.tutorial.repository.TutorialRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import search.SearchRepository

/**
 * The free dashboard of the started app: the deal grid shows its empty-state item until a deal is
 * stored, then, when the user comes back, the deal's card; the fetch toggle asks for pro, and the
 * battery action lists the device's battery settings; the two actions show their words, and a
 * colour for each of their states.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardDealsTest {

    /**
     * The annotation must sit on the getter, where JUnit looks for rules. The same rule object is
     * the tests' lookup of app services (get) and also their pro switch.
     */
    @get:Rule
    val app = AppKoin()

    private fun showDashboard(): Pair<ActivityController<MainActivity>, FreeDashboardFragment> {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // dashboard fragment already exists when the lookup below runs.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.navigation_host_fragment)!!
        // single() fails the test unless exactly one FreeDashboardFragment is among the host's
        // child fragments.
        return controller to host.childFragmentManager.fragments.filterIsInstance<FreeDashboardFragment>().single()
    }

    private fun rows(grid: RecyclerView): List<Int> {
        val adapter = grid.adapter!!
        // The tests compare these view types with layout ids, so they rely on the adapter using an
        // item's layout as its view type. An empty grid gives an empty list.
        return (0 until adapter.itemCount).map { adapter.getItemViewType(it) }
    }

    @Test
    fun theGridShowsTheEmptyStateUntilADealIsStoredThenItsCard() {
        val (controller, fragment) = showDashboard()
        val grid = fragment.dealsRecyclerView

        // idleUntil gets a bound of 300 and the condition. The assertTrue after it is what fails
        // the test if the empty-state row never came.
        idleUntil(300) { R.layout.item_dashboard_empty_state in rows(grid) }
        assertTrue(R.layout.item_dashboard_empty_state in rows(grid))

        // The deal must point at a stored search, so the search is saved first, and blockingGet
        // waits for the returned copy that carries its id.
        val search = app.get(SearchRepository::class.java)
            .save(DealSubscription.Builder().setName("camera").setCountry(Country.USA).build()).blockingGet()
        // The deal ends 86,400,000 ms, one day, after now, and its update time is now.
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
        // blockingSubscribe waits until the deal is stored, so the pause and resume below come
        // after it.
        app.get(TutorialRepository::class.java).syncTutorials(listOf(deal)).blockingSubscribe()
        // The user comes back to the dashboard.
        controller.pause().resume()

        idleUntil(300) { R.layout.item_deal_full in rows(grid) }
        // The card is expected as the last row, after whatever rows come before it.
        assertEquals(R.layout.item_deal_full, rows(grid).last())
    }

    @Test
    fun theFetchToggleAsksForProAndTheBatteryActionListsTheBatterySettings() {
        val (_, fragment) = showDashboard()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = fragment.toolbar.menu
        val toggle = menu.findItem(R.id.action_fetch_toggle)
        // createdFromResId tells which resource the drawable came from. It is kept here to show
        // later that the toggle's icon did not change.
        val icon = shadowOf(toggle.icon).createdFromResId

        menu.performIdentifierAction(R.id.action_fetch_toggle, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(fragment.getString(R.string.start_stop_service_pro_info), ShadowToast.getTextOfLatestToast())
        // In the free app the tap only shows the pro message, so the icon stays the one read
        // before the tap.
        assertEquals(icon, shadowOf(toggle.icon).createdFromResId)

        menu.performIdentifierAction(R.id.action_battery_optimization, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager
            .findFragmentByTag("DashboardFragment.BatteryOptimizationDialogFragment") as DialogFragment
        // The dialog is an AppCompat AlertDialog with a list, and that list's adapter gives the
        // choices' labels.
        val choices = (dialog.dialog as androidx.appcompat.app.AlertDialog).listView.adapter
        assertEquals(fragment.getString(R.string.autostart_setting_battery_optimization), choices.getItem(0).toString())
    }

    /**
     * NATIVE graphics make drawing put real pixels into a bitmap, which drawnColour needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theToolbarsActionsShowAWordEachAndAColourForEachState() {
        // Set before the dashboard is built, so that the fetch toggle switches instead of asking
        // for pro.
        app.pro = true
        val (controller, fragment) = showDashboard()
        shadowOf(Looper.getMainLooper()).idle()
        // Looked up on every call, so each check sees the action view the toolbar holds at that
        // moment.
        fun action(id: Int) = fragment.toolbar.findViewById<ActionMenuItemView>(id)!!
        // Index 0 of compoundDrawables is the left drawable, where the action's icon sits beside
        // its word.
        fun colour(id: Int) = drawnColour(action(id).compoundDrawables[0]!!)
        assertEquals(fragment.getString(R.string.battery_optimization_short), action(R.id.action_battery_optimization).text.toString())
        assertEquals(fragment.getString(R.string.fetch_toggle_short), action(R.id.action_fetch_toggle).text.toString())
        val battery = colour(R.id.action_battery_optimization)
        val fetch = colour(R.id.action_fetch_toggle)
        assertNotEquals(battery, fetch)

        fragment.toolbar.menu.performIdentifierAction(R.id.action_fetch_toggle, 0)
        // Only a change away from the first colour is awaited, so any other colour for the new
        // state passes.
        idleUntil(300) { colour(R.id.action_fetch_toggle) != fetch }
        assertNotEquals(fetch, colour(R.id.action_fetch_toggle))

        val context = fragment.requireContext()
        // The shadow PowerManager now reports the app as exempt from battery optimization. The
        // pause and resume make the dashboard read this again.
        shadowOf(context.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)
        controller.pause().resume()
        assertNotEquals(battery, colour(R.id.action_battery_optimization))
    }

    @Test
    fun aFreshStartAsksAboutTheBatteryOptimizationWhileItStillApplies() {
        val (_, fragment) = showDashboard()
        shadowOf(Looper.getMainLooper()).idle()
        // The prompt is looked up in the parent fragment manager, unlike the battery choices,
        // which were held by the fragment's own child manager.
        assertTrue(fragment.parentFragmentManager.findFragmentByTag("SimpleDialogFragment.BatteryOptimization") != null)
    }
}
