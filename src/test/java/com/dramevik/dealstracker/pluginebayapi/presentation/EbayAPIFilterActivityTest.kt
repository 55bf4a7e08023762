/*
 * Drives the API filter screen under Robolectric and inspects whichever page the nav host shows as
 * its primary fragment, which changes as the test navigates. setUp stores an API key before each
 * test. open() builds the screen from an intent carrying the plug-in base extras. idleUntil pumps
 * the main looper while background work finishes. One test waits for the list's error text; the
 * other goes list, then select page, back to the list, then Save, and reads the criteria from the
 * result intent.
 */
package com.dramevik.dealstracker.pluginebayapi.presentation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import apikey.ApiKeyRepository
import app.criteria.Country
import app.criteria2.ConditionCriteria
import app.deals2.ItemCondition
import com.dramevik.dealstracker.StartedActivities
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.pluginebayapi.presentation.filter.EbayApiFilterListFragment
import com.dramevik.dealstracker.pluginebayapi.presentation.select.EbayApiSelectFilterFragment
import deal2.CriteriaType
import deal2.DealCriteria
import ebay.urls.EbayUrlBuilder
import fetching.Marketplace
import fetching.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

/**
 * The API filter screen as the add-search screen opens it (its plug-in intent): it opens on the
 * filter list, which shows the error of the offered filters' search when no server answers (the
 * marketplace setting names a closed local port); with the marketplace stand-in, the Condition
 * page offers the listings' conditions, a tapped one is set, Back returns to the list, and Save
 * returns the choice as the search's criteria.
 */
@RunWith(RobolectricTestRunner::class)
class EbayAPIFilterActivityTest {

    @get:Rule
    val activities = StartedActivities()

    @get:Rule
    val marketplace = Marketplace()

    private lateinit var activity: EbayAPIFilterActivity

    @Before
    fun setUp() {
        // Runs before every test, so a key is already stored when each screen opens; blockingAwait
        // holds the test until the write completes.
        GlobalContext.get().get<ApiKeyRepository>().setKey("k1").blockingAwait()
    }

    /**
     * Polls done for at most 10 seconds, draining the main looper and sleeping 20 ms between
     * checks so work on other threads can post back. The final idle runs queued tasks even after a
     * timeout, so the caller's assertions, not this loop, report a condition that was never met.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open() {
        // The Id extra is 2, the region is Germany, and the current-criteria list is empty, so the
        // screen starts with no filters chosen.
        val intent = Intent().putExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Id", 2)
            .putExtra("LocationTypeExtra", Country.GERMANY)
            .putParcelableArrayListExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.ActualCriterias", arrayListOf<DealCriteria>())
        // setup() runs create, start and resume, so the nav host has shown its start page by the
        // time open returns.
        activity = Robolectric.buildActivity(EbayAPIFilterActivity::class.java, intent).setup().get()
    }

    /**
     * Looked up afresh on each call because the primary navigation fragment is replaced on every
     * navigation.
     */
    private fun page() = (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    @Test
    fun withNoServerTheFilterListShowsTheError() {
        // ServerSocket(0) takes a free port from the system, and use closes it again at once, so
        // nothing listens at that URL.
        System.setProperty(EbayUrlBuilder.MARKETPLACE_URL, "http://localhost:" + ServerSocket(0).use { it.localPort })
        open()
        // The safe calls cover the time before the page's view exists; the wait ends once the
        // failed search has made the message visible.
        idleUntil { page().view?.findViewById<TextView>(R.id.message)?.visibility == View.VISIBLE }
        assertTrue(page() is EbayApiFilterListFragment)
        assertTrue(page().requireView().requireViewById<TextView>(R.id.message).text.isNotBlank())
    }

    @Test
    fun aConditionOfTheListingsIsSelectedAndSavedToTheSearch() {
        // Two listings with the conditions New and Used, which the Condition page is expected to
        // offer in that order.
        marketplace.listings("listing|1|ebay.de|625|Camera|30.00|categoryName=Cameras|condition=1000:New",
            "listing|2|ebay.de|625|Camera|20.00|categoryName=Cameras|condition=3000:Used")
        open()
        tapRow(page().requireView().requireViewById(R.id.recycler_view), activity.getString(R.string.filter_condition))
        // Tapping the Condition row navigates asynchronously, so the test waits for the select
        // page to become primary.
        idleUntil { page() is EbayApiSelectFilterFragment }
        assertEquals(activity.getString(R.string.filter_condition), page().requireView().requireViewById<Toolbar>(R.id.toolbar).title)
        // The value tapRow returns is compared with the labels expected, New then Used, and New is
        // the row passed to be tapped.
        assertEquals(listOf("New", "Used"), tapRow(page().requireView().requireViewById<RecyclerView>(R.id.recycler_view), "New"))

        // Back from the select page returns to the list inside the nav host instead of finishing
        // the activity.
        activity.onBackPressed()
        idleUntil { page() is EbayApiFilterListFragment }
        // Save is a toolbar menu action, so it is invoked by its item id rather than by clicking a
        // view.
        page().requireView().requireViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save_item, 0)
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The criteria come back under the same key the intent passed them in.
        val criteria = shadowOf(activity).resultIntent
            .getParcelableArrayListExtra<DealCriteria>("com.example.dealwatcher.pluginbase.AbstractPluginActivity.ActualCriterias")!!
        // single throws unless exactly one condition criterion exists, and that one must hold only
        // NEW, the tapped choice.
        assertEquals(listOf(ItemCondition.NEW), (criteria.single { it.type == CriteriaType.CONDITION } as ConditionCriteria).list)
    }
}
