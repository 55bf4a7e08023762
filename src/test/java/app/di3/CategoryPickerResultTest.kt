package app.di3

import android.app.Activity
import android.content.Intent
import app.criteria.Country
import app.ebaymodel.CategoryModel
import com.dramevik.dealstracker.ebay.R
import com.dramevik.dealstracker.pluginebay.category.EbayCategoryPluginActivity
import com.dramevik.dealstracker.pluginebayapi.presentation.category.CategoryViewModel
import com.dramevik.dealstracker.pluginebayapi.presentation.category.EbayAPICategoryFragment
import com.dramevik.repository.AppKoin
import deal2.DealCriteria
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The category picker: Save returns the search's query with the chosen category as its only
 * category parameter, or with none when "all categories" is chosen. The started app has no API key
 * stored, so the category list itself is not fetched (no network).
 */
@RunWith(RobolectricTestRunner::class)
class CategoryPickerResultTest {

    @get:Rule
    val koin = AppKoin()

    private fun pick(category: CategoryModel): Intent {
        val controller = Robolectric.buildActivity(
            EbayCategoryPluginActivity::class.java,
            Intent().putExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Id", 1)
                .putExtra("LocationTypeExtra", Country.GERMANY)
                .putExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Extra", "&_nkw=phone&_sacat=11")
                .putParcelableArrayListExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.ActualCriterias", arrayListOf<DealCriteria>())
        ).setup()
        val activity = controller.get()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.category_fragment_container) as EbayAPICategoryFragment
        // a tap on a row of the category tree
        fragment.getViewModel<CategoryViewModel>().selectCategory(category)

        shadowOf(activity).clickMenuItem(R.id.save_item)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent
    }

    private fun Intent.extra() = getStringExtra("com.example.dealwatcher.pluginbase.AbstractPluginActivity.Extra")

    @Test
    fun savedCategoryReplacesTheQuerysCategory() {
        assertEquals("&_nkw=phone&_sacat=9355", pick(CategoryModel("9355", "15032", "Cell Phones", 12, emptyList())).extra())
        assertEquals("&_nkw=phone", pick(CategoryModel("ALL_CATEGORY_ID", "ALL_CATEGORY_ID", "All", null, emptyList())).extra())
    }
}
