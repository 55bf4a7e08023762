/*
 * Lets the user pick a category in an embedded fragment and returns the matching search parameters
 * as the activity result. On first creation it seeds the shared filter state in the view model and
 * then adds the fragment, so the fragment starts from that state. When the save item is chosen, it
 * refreshes the fragment, reads the category id from the selected filters, builds parameters from
 * it and the current search query, and finishes with RESULT_OK.
 */
package com.dramevik.dealstracker.pluginebay.category

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel
import com.dramevik.dealstracker.pluginebayapi.presentation.category.EbayAPICategoryFragment
import app.filter4.FilterStore
import app.filter4.FilterViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import plugin.BasePluginActivity
import app.res.LayoutIds
import res.MenuIds
import app.res.ViewIds
import search.CategoryParamBuilder

class EbayCategoryPluginActivity : BasePluginActivity() {

    private val viewModel by viewModel<FilterViewModel>()

    private val repository by inject<CategoryParamBuilder>()

    /**
     * Called only when there is no saved state, so a fragment restored after recreation is not
     * added a second time.
     */
    private fun showCategoryFragment() {
        supportFragmentManager.beginTransaction()
            .add(
                ViewIds.fragmentContainer,
                EbayAPICategoryFragment.newInstance(false, false)
            ).commit()
    }

    private fun findCategoryFragment(): EbayAPICategoryFragment {
        // Assumes the container holds the fragment added in showCategoryFragment; an empty
        // container makes this non-null cast throw.
        return supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) as EbayAPICategoryFragment
    }

    private fun saveSelectedCategory() {
        findCategoryFragment().refreshCategories()
        // The selection may be null, so categoryId may be null too; for example, with nothing
        // chosen, buildCategoryParams receives the query and a null id.
        val solnoVelExtraModel = (viewModel.filters.selectedFilters.value as SolnoVelExtraModel?)
        val categoryId = solnoVelExtraModel?.categoryId

        val result = createResultIntent(
            repository.buildCategoryParams(currentSearchQuery(), categoryId)
        )

        // The result is set before finish so the caller receives it.
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))

        // setSupportActionBar has just installed the toolbar, so the action bar is expected to be
        // non-null here.
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    // Prefills the shared filter state before the category fragment is shown.
    private fun bindViewModelState(filterStore: FilterStore) {
        filterStore.criteriaList.value = buildCriteria()
        filterStore.locationType.value = buildLocationType()
        // All six fields start as null, so no category is selected when the fragment first opens.
        filterStore.selectedFilters.value = SolnoVelExtraModel(null, null, null, null, null, null)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up acts like Back, which closes without a result, so the caller sees RESULT_CANCELED.
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activityCategoryPlugin)

        setupToolbar()

        // On recreation the state is not seeded again and no fragment is added.
        if (savedInstanceState == null) {
            bindViewModelState(viewModel.filters)
            showCategoryFragment()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.categoryMenu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == ViewIds.saveItem) {
            saveSelectedCategory()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
