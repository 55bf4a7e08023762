/*
 * Drives the started MainActivity under Robolectric and checks each tab through its views and the
 * repositories resolved from Koin. The favourites journey seeds one search and one deal straight
 * into the repositories. It then waits with idleUntil for the asynchronous loads, clicks card
 * buttons found by forcing a layout pass, and reads FavouriteRepository.links to confirm each
 * click was stored. The current tab's fragment is read as the navigation host's primary navigation
 * fragment. The Regions test checks the intent the activity recorded instead of running the web
 * view.
 */
package com.dramevik.dealstracker.journey

import org.junit.Rule
import com.dramevik.dealstracker.StartedActivities
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.criteria.Country
import app.deals2.DealOffer
import app.deals2.DealSubscription
import app.deals2.ListingType
import app.deals2.Price
import com.dramevik.dealstracker.MainActivity
import com.dramevik.dealstracker.common.activity.BaseWebViewActivity
import com.dramevik.dealstracker.deal.list.DealListFragment
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.idleUntil
import data.tutorial.repository.TutorialRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.FavouriteRepository
import search.SearchRepository

/**
 * The bottom bar's Favourites and Regions tabs of the started app (MainActivity on the app's own
 * Koin): a deal favourited on its dashboard card is listed under Favourites and leaves the list
 * when unfavourited there; Regions opens the account page of the one search region.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @get:Rule
    val activities = StartedActivities()

    private val link = "https://www.ebay.com/itm/1"

    /**
     * Returns null while the navigation host has no primary navigation fragment; the !! only
     * covers the host fragment itself.
     */
    private fun shown(activity: MainActivity): Fragment? = activity.supportFragmentManager
        .findFragmentById(R.id.navigation_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /** The cards' favourite buttons of a list, laid out. */
    private fun favouriteButtons(list: RecyclerView): List<View> {
        // A fixed 1080 by 4000 layout makes the list bind its rows as children, so only cards
        // within that height are found; children without a deal_favorite view are dropped.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById(R.id.deal_favorite) }
    }

    private fun storeDeal() {
        val koin = GlobalContext.get()
        val search = koin.get<SearchRepository>()
            .save(DealSubscription.Builder().setName("camera").setCountry(Country.USA).build()).blockingGet()
        // The deal ends one day (86,400,000 ms) after the current time.
        val deal = DealOffer.newBuilder().setSubscriptionId(search.id).setLink(link).setTitle("Camera")
            .setListingType(ListingType.BUY_IT_NOW).setServiceLocation(Country.USA).setBuyItNowPrice(Price(25f, 1L))
            .setEndTime(System.currentTimeMillis() + 86_400_000L).setUpdateTime(System.currentTimeMillis()).build()
        // The test relies on this call to put the deal on the dashboard grid; blockingSubscribe
        // returns only once it completes.
        koin.get<TutorialRepository>().syncTutorials(listOf(deal)).blockingSubscribe()
    }

    @Test
    fun aDealFavouritedOnTheDashboardIsListedUnderFavouritesUntilUnfavourited() {
        storeDeal()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.dashboard_deals_recycler)!!
        // Cards arrive asynchronously; single() on the next line then fails unless exactly one
        // laid-out card has a favourite button.
        idleUntil { favouriteButtons(grid).isNotEmpty() }
        favouriteButtons(grid).single().performClick()
        val favourites = GlobalContext.get().get<FavouriteRepository>()
        // The favourite is stored asynchronously, so the test polls until the set holds exactly
        // this deal's link.
        idleUntil { favourites.links.blockingGet() == setOf(link) }
        assertEquals(setOf(link), favourites.links.blockingGet())

        activity.findViewById<View>(R.id.favourites)!!.performClick()
        idleUntil { shown(activity) is DealListFragment }
        val list = shown(activity)!!.requireView().findViewById<RecyclerView>(R.id.my_deals_list)!!
        idleUntil { favouriteButtons(list).isNotEmpty() }
        assertEquals(1, favouriteButtons(list).size)

        // Unfavourites from the Favourites list itself; the repository must empty even though the
        // card is still shown.
        favouriteButtons(list).single().performClick()
        idleUntil { favourites.links.blockingGet().isEmpty() }
        assertEquals(emptySet<String>(), favourites.links.blockingGet())
        // The card stays until the list is loaded again: back on the tab, it is gone.
        activity.findViewById<View>(R.id.dashboard)!!.performClick()
        // Waiting until another fragment is primary makes the next Favourites click show the list
        // anew, so it loads again.
        idleUntil { shown(activity) !is DealListFragment }
        activity.findViewById<View>(R.id.favourites)!!.performClick()
        // The view check is needed because requireView on the next line throws while the fragment
        // has no view.
        idleUntil { shown(activity) is DealListFragment && shown(activity)!!.view != null }
        val reloaded = shown(activity)!!.requireView().findViewById<RecyclerView>(R.id.my_deals_list)!!
        idleUntil { false }
        assertTrue(favouriteButtons(reloaded).isEmpty())
    }

    @Test
    fun regionsOpensTheAccountPageOfTheSearchRegionInTheAppBrowser() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main looper's pending tasks before the click and again after it, so the click's
        // effects are recorded.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.your_account)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The shadow records the started intent instead of launching it, so the web view activity
        // never runs here.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(BaseWebViewActivity::class.java.name, opened.component!!.className)
        // The URL travels as the string extra keyed "BaseWebViewActivity.Url".
        assertEquals("https://www.ebay.com/myebay", opened.getStringExtra("BaseWebViewActivity.Url"))
    }
}
