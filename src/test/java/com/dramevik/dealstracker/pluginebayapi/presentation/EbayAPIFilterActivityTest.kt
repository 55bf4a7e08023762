package com.dramevik.dealstracker.pluginebayapi.presentation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.criteria.Country
import app.criteria2.ConditionCriteria
import app.deals2.ItemCondition
import app.ebaymodel.AvailableFilters
import app.ebaymodel.ConditionModel
import app.filter4.FilterViewModel
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.pluginebayapi.presentation.filter.EbayApiFilterListFragment
import com.dramevik.dealstracker.pluginebayapi.presentation.select.EbayApiSelectFilterFragment
import deal2.CriteriaType
import deal2.DealCriteria
import filter.FilterType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.ServerSocket

/**
 * The API filter screen as the add-search screen opens it (its plug-in intent): it opens on the
 * filter list, which shows the error of the offered filters' search (no server: the Finding API's
 * HTTPS goes through a proxy setting on this machine where nothing listens); a filter's selection
 * page sets a value, Back returns to the list, and Save returns the choice as the search's
 * criteria.
 */
@RunWith(RobolectricTestRunner::class)
class EbayAPIFilterActivityTest {

    private var controller: ActivityController<EbayAPIFilterActivity>? = null

    @After
    fun tearDown() {
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
        controller?.pause()?.stop()?.destroy()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
    }

    @Test
    fun opensOnTheFilterListAndASelectedConditionIsSavedToTheSearch() {
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("https.proxyHost", "localhost")
        System.setProperty("https.proxyPort", port.toString())
        val intent = Intent().putExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Id", 2)
            .putExtra("LocationTypeExtra", Country.GERMANY)
            .putParcelableArrayListExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.ActualCriterias", arrayListOf<DealCriteria>())
        controller = Robolectric.buildActivity(EbayAPIFilterActivity::class.java, intent).setup()
        val activity = controller!!.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        fun page() = host.childFragmentManager.primaryNavigationFragment!!
        idleUntil { page().view?.findViewById<TextView>(R.id.message)?.visibility == View.VISIBLE }
        assertTrue(page() is EbayApiFilterListFragment)
        assertTrue(page().requireView().requireViewById<TextView>(R.id.message).text.isNotBlank())

        // what the list's search answer brings into the activity's filter store
        activity.getViewModel<FilterViewModel>().filters.availableFilters.value =
            AvailableFilters(emptyList(), listOf(ConditionModel("1000", "New", 3), ConditionModel("3000", "Used", 5)), null)
        host.navController.navigate(R.id.ebay_api_filter_select, EbayApiSelectFilterFragment.createBundle(FilterType.CONDITION))
        idleUntil { page() is EbayApiSelectFilterFragment }
        val rows = page().requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { rows.adapter!!.itemCount == 2 }
        assertEquals(activity.getString(R.string.filter_condition), page().requireView().requireViewById<Toolbar>(R.id.toolbar).title)
        rows.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        activity.onBackPressed()
        idleUntil { page() is EbayApiFilterListFragment }
        page().requireView().requireViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save_item, 0)
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val criteria = shadowOf(activity).resultIntent
            .getParcelableArrayListExtra<DealCriteria>("com.example.dealwatcher.pluginbase.AbstractPluginActivity.ActualCriterias")!!
        assertEquals(listOf(ItemCondition.NEW), (criteria.single { it.type == CriteriaType.CONDITION } as ConditionCriteria).list)
    }
}
