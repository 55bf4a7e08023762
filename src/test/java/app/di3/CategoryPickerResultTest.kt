package app.di3

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import apikey.ApiKeyRepository
import app.criteria.Country
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.pluginebay.category.EbayCategoryPluginActivity
import com.dramevik.repository.AppKoin
import deal2.DealCriteria
import fetching.Marketplace
import fetching.tapRow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The category picker: it lists the categories of the search's listings, as the marketplace
 * stand-in's Finding API counts them; Save returns the search's query with the tapped category as
 * its only category parameter, or with none when "all categories" is tapped. Each search asks the
 * Finding API once: the key's calls (a key line of the listings) suffice for one call a step.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryPickerResultTest {

    @get:Rule
    val koin = AppKoin()

    @get:Rule
    val marketplace = Marketplace()

    private fun pick(category: String): Intent {
        val controller = Robolectric.buildActivity(
            EbayCategoryPluginActivity::class.java,
            Intent().putExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Id", 1)
                .putExtra("LocationTypeExtra", Country.GERMANY)
                .putExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Extra", "&_nkw=phone&_sacat=11")
                .putParcelableArrayListExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.ActualCriterias", arrayListOf<DealCriteria>())
        ).setup()
        val activity = controller.get()
        tapRow(activity.findViewById<RecyclerView>(R.id.recycler_view)!!, category)

        shadowOf(activity).clickMenuItem(R.id.save_item)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent
    }

    private fun Intent.extra() = getStringExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Extra")

    @Test
    fun savedCategoryReplacesTheQuerysCategory() {
        koin.get(ApiKeyRepository::class.java).setKey("k1").blockingAwait()
        marketplace.listings("key|k1|4", "listing|1|ebay.de|9355|Phone|120.00|categoryName=Cell Phones",
            "listing|2|ebay.de|625|Phone camera|30.00|categoryName=Cameras")
        assertEquals("&_nkw=phone&_sacat=9355", pick("Cell Phones").extra())
        assertEquals("&_nkw=phone", pick(RuntimeEnvironment.getApplication().getString(R.string.filter_all_categories)).extra())
    }
}
