/*
 * Each test starts MainActivity through Robolectric under the StartedActivities rule and works on
 * the dashboard grid. That grid is a RecyclerView which laidOut measures and lays out by hand, and
 * which find then searches row by row for a view id. Data for the grid goes in through
 * repositories taken from Koin's GlobalContext before the activity starts. Activities the app
 * launches are read back with nextStartedActivity and, where the test goes on, built from that
 * intent. Dialogs are found by fragment tag, and their rows are clicked through their adapters.
 */
package com.dramevik.dealstracker.journey

import org.junit.Rule
import com.dramevik.dealstracker.StartedActivities
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.criteria.Country
import app.criteria2.CustomNameCriteria
import app.deals2.DealOffer
import app.deals2.DealSubscription
import app.deals2.ListingType
import app.deals2.Price
import com.dramevik.dealstracker.MainActivity
import com.dramevik.dealstracker.deal.list.DealListActivity
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.idleUntil
import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity
import data.tutorial.repository.TutorialRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import android.view.MenuItem
import android.widget.ListView
import android.widget.RadioGroup
import search.SearchRepository

/**
 * The dashboard of the started app (MainActivity on the app's own Koin): its empty state opens
 * the add-search screen; a deal card's menu opens the deal list of its search; the header's
 * customize action leads to the sort choice, which is kept.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardJourneyTest {

    @get:Rule
    val activities = StartedActivities()

    private fun laidOut(list: RecyclerView): RecyclerView {
        // measure(0, 0) passes unspecified specs. Laying out at 1080 by 4000 pixels lets the
        // RecyclerView create and bind rows for that space.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return list
    }

    private fun find(list: RecyclerView, id: Int): View? =
        (0 until laidOut(list).childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById(id) }

    private fun grid(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.dashboard_deals_recycler)!!

    @Test
    fun theEmptyStateOpensTheAddSearchScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { find(grid(activity), R.id.container) != null }
        // The first started intent is the tutorial's and is skipped, so the next read gives the
        // one that the click starts.
        shadowOf(activity).nextStartedActivity // the first run's tutorial
        find(grid(activity), R.id.container)!!.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionAddActivity::class.java.name, started.component!!.className)
        // The add screen is expected to open as a new search.
        assertTrue(started.getBooleanExtra(SubscriptionAddActivity.EXTRA_NEW_SUBSCRIPTION, false))
    }

    @Test
    fun aCardsMenuOpensTheDealListOfItsSearch() {
        val koin = GlobalContext.get()
        val search = koin.get<SearchRepository>()
            .save(DealSubscription.Builder().clearId().addCriteria(CustomNameCriteria("camera")).setCountry(Country.USA).build()).blockingGet()
        val deal = DealOffer.newBuilder().setSubscriptionId(search.id).setLink("https://www.ebay.com/itm/1")
            .setTitle("Camera").setListingType(ListingType.BUY_IT_NOW).setServiceLocation(Country.USA)
            .setBuyItNowPrice(Price(25f, 1L)).setEndTime(System.currentTimeMillis() + 86_400_000L)
            .setUpdateTime(System.currentTimeMillis()).build()
        koin.get<TutorialRepository>().syncTutorials(listOf(deal)).blockingSubscribe()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { find(grid(activity), R.id.deal_menu) != null }
        // Every intent started so far is drained, so the next read gives the deal list's.
        while (shadowOf(activity).nextStartedActivity != null) Unit

        find(grid(activity), R.id.deal_menu)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The card's menu (an AppCompat popup list): its "show subscription" row.
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // The popup's content is either the ListView itself or a view holding one under
        // android.R.id.list.
        val rows = window.contentView as? ListView ?: window.contentView.findViewById<ListView>(android.R.id.list)!!
        val showSearch = (0 until rows.adapter.count).single {
            (rows.adapter.getItem(it) as MenuItem).itemId == R.id.deal_action_show_subscription
        }
        // The row's view comes from the adapter, because performItemClick takes the clicked view
        // along with its position and id.
        rows.performItemClick(rows.adapter.getView(showSearch, null, rows), showSearch, showSearch.toLong())
        shadowOf(Looper.getMainLooper()).idle()
        val dealList = shadowOf(activity).nextStartedActivity
        assertEquals(DealListActivity::class.java.name, dealList.component!!.className)
        val listScreen = Robolectric.buildActivity(DealListActivity::class.java, dealList).setup().get()
        val list = listScreen.findViewById<RecyclerView>(R.id.my_deals_list)!!
        idleUntil { find(list, R.id.deal_menu) != null }
        // One card is expected: the single deal stored for that search.
        assertEquals(1, (0 until list.childCount).count { list.getChildAt(it).findViewById<View>(R.id.deal_menu) != null })
    }

    /** The rows of the dialog shown under the tag in the given fragment manager. */
    private fun dialogRows(fragments: FragmentManager, tag: String): ListView =
        ((fragments.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog).listView

    @Test
    fun customizeSortKeepsTheChosenOrder() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The customize dialog is tagged in the navigation host's child fragment manager, while
        // the sort dialog below is found in the activity's own manager.
        val dashboard = activity.supportFragmentManager.findFragmentById(R.id.navigation_host_fragment)!!.childFragmentManager
        fun customize(mode: Int) {
            find(grid(activity), R.id.customize)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val modes = dialogRows(dashboard, "DashboardFragment.CustomizeFragment")
            // The mode row is the one whose item equals the given string, and exactly one row must
            // match.
            val row = (0 until modes.adapter.count).single { modes.adapter.getItem(it) == activity.getString(mode) }
            modes.performItemClick(modes.adapter.getView(row, null, modes), row, row.toLong())
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun chooseSort(): RadioGroup {
            customize(R.string.sorting)
            val sorts = (activity.supportFragmentManager.findFragmentByTag("DashboardFragment.CustomizeSortFragment")
                    as DialogFragment).dialog!!.findViewById<RadioGroup>(R.id.sort_group)!!
            // The sort choices can be added after the dialog shows, so the group is awaited until
            // it has children.
            idleUntil { sorts.childCount > 0 }
            return sorts
        }
        // Gives the checked button's index among the group's children; with none checked this
        // comes out as -1.
        fun checked(sorts: RadioGroup) = sorts.indexOfChild(sorts.findViewById(sorts.checkedRadioButtonId))
        idleUntil { find(grid(activity), R.id.customize) != null }

        val sorts = chooseSort()
        // With three choices and index 2 checked, this picks index 0; with none checked it also
        // picks 0.
        val other = (checked(sorts) + 1) % sorts.childCount
        sorts.getChildAt(other).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Choosing a sort closes its dialog.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("DashboardFragment.CustomizeSortFragment") == null)

        // When reopened, the dialog shows the earlier choice as checked.
        assertEquals(other, checked(chooseSort()))
    }
}
