/*
 * The test launches the filter activity with an intent carrying a search id, country, query extra
 * and criteria, then checks what the shared FilterViewModel store was seeded with. It drives the
 * screen through whatever page the nav host shows, tapping rows by text and pressing back to
 * return to the overview, and saves through the current page's toolbar menu. Finally it reads the
 * result intent's criteria list and parses its extra with SolnoVelExtraConverter. The Koin rule
 * supplies the key repository and the view model; the Marketplace rule serves the listings the
 * condition page is built from.
 */
package app.di3

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import apikey.ApiKeyRepository
import app.criteria.Country
import app.criteria2.ConditionCriteria
import app.criteria2.ItemLocationCriteria
import app.deals2.ItemCondition
import app.deals2.ItemFilterCriteria
import app.filter4.FilterViewModel
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel
import com.dramevik.dealstracker.pluginebayapi.presentation.EbayAPIFilterActivity
import com.dramevik.repository.AppKoin
import deal2.CriteriaType
import deal2.DealCriteria
import fetching.Marketplace
import fetching.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import solnovel.SolnoVelExtraConverter

/**
 * The marketplace-API filter screen: it seeds the shared filter store from the search's criteria
 * and extra, and when the filters chosen on its pages (the conditions loaded from the marketplace
 * stand-in) are saved it returns them as the search's criteria and extra.
 */
@RunWith(RobolectricTestRunner::class)
class EbayApiFilterResultTest {

    @get:Rule
    val koin = AppKoin()

    @get:Rule
    val marketplace = Marketplace()

    /**
     * setup() takes the activity through create, start and resume, so the nav host and its first
     * page exist when the test reads them; extra may be null, as in the test below.
     */
    private fun launch(criteria: ArrayList<DealCriteria>, extra: String?) =
        Robolectric.buildActivity(
            EbayAPIFilterActivity::class.java,
            Intent().putExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Id", 2)
                .putExtra("LocationTypeExtra", Country.GERMANY)
                .putExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Extra", extra)
                .putParcelableArrayListExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.ActualCriterias", criteria)
        ).setup()

    @Test
    fun appliedChoiceReplacesConditionAndLocationCriteria() {
        // blockingAwait waits for the key write to finish, so the key is stored before the
        // activity starts.
        koin.get(ApiKeyRepository::class.java).setKey("k1").blockingAwait()
        // Both listings sit in category 625 and carry conditions 1000:New and 3000:Used; those
        // names are the rows tapped on the condition page.
        marketplace.listings("listing|1|ebay.de|625|Camera|30.00|categoryName=Cameras|condition=1000:New",
            "listing|2|ebay.de|625|Camera|20.00|categoryName=Cameras|condition=3000:Used")
        val used = ConditionCriteria.Builder().addCriteria(ItemCondition.USED).build()
        val activity = launch(arrayListOf(used), null).get()
        val store = activity.getViewModel<FilterViewModel>().filters
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        // A function rather than a value: each tap or back press can show another page, so the
        // current page's list has to be looked up again every time.
        fun list() = host.childFragmentManager.primaryNavigationFragment!!.requireView().requireViewById<RecyclerView>(R.id.recycler_view)

        // seeded from the search: the condition criteria become condition ids
        val seeded = store.selectedFilters.value as SolnoVelExtraModel
        assertEquals(listOf("3000"), seeded.conditionIds)
        assertEquals(Country.GERMANY, store.locationType.value)

        // the user picks "new" instead of "used" and local items, then saves
        tapRow(list(), activity.getString(R.string.filter_condition))
        // Tapping Used and then New leaves NEW as the only saved condition, as asserted below.
        tapRow(list(), "Used")
        tapRow(list(), "New")
        activity.onBackPressed()
        tapRow(list(), activity.getString(R.string.filter_item_location))
        tapRow(list(), activity.getString(R.string.item_location_local))
        activity.onBackPressed()
        // Idling the main looper lets the pending navigation finish before the toolbar of the
        // shown page is looked up.
        ShadowLooper.idleMainLooper()
        host.childFragmentManager.primaryNavigationFragment!!.requireView().requireViewById<Toolbar>(R.id.toolbar)
            .menu.performIdentifierAction(R.id.save_item, 0)
        ShadowLooper.idleMainLooper()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val criteria = result.resultIntent
            .getParcelableArrayListExtra<DealCriteria>("com.example.dealwatcher.pluginbase.AbstractPluginActivity.ActualCriterias")!!
        // single fails on zero or several condition criteria, so this also checks that the seeded
        // USED criterion was replaced rather than kept beside the new one.
        val condition = criteria.single { it.type == CriteriaType.CONDITION } as ConditionCriteria
        assertEquals(listOf(ItemCondition.NEW), condition.list)
        val location = criteria.single { it.type == CriteriaType.ITEM_LOCATION } as ItemLocationCriteria
        assertEquals(ItemFilterCriteria.LOCAL, location.location)
        // what the criteria carry is dropped from the extra
        val extra = SolnoVelExtraConverter(com.google.gson.Gson()).parseExtra(
            result.resultIntent.getStringExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Extra"))
        // orEmpty lets a missing list pass as well as an empty one.
        assertEquals(emptyList<String>(), extra.conditionIds.orEmpty())
        assertNull(extra.itemLocation)
    }
}
