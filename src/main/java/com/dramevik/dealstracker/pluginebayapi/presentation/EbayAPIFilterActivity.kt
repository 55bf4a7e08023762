/*
 * Seeds a filter store from the activity's criteria list, location type and serialized extra, then
 * turns the user's selection back into criteria and returns them. On first creation the store gets
 * the criteria and a selection in which missing condition ids or location are filled from matching
 * criteria. When the store's options loader emits, condition and location criteria are rebuilt
 * from the selection. Values those criteria cannot carry stay in the extra JSON. Both are sent
 * back as an OK result and the activity finishes.
 */
package com.dramevik.dealstracker.pluginebayapi.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel
import app.finding.ConditionMapper
import deal2.CriteriaType
import deal2.DealCriteria
import binding.FragmentContainerBinding
import app.criteria2.ConditionCriteria
import app.criteria2.ItemLocationCriteria
import solnovel.SolnoVelExtraConverter
import app.filter4.FilterStore
import app.filter4.FilterViewModel
import app.deals2.ItemFilterCriteria
import app.deals2.ItemCondition
import app.messages.ItemLocationMapper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import plugin.base.AbstractPluginActivity
import resources.ViewIds
import backpress.BackPressHandler

class EbayAPIFilterActivity : AbstractPluginActivity() {

    private lateinit var binding: FragmentContainerBinding
    private val viewModel: FilterViewModel by viewModel()

    private val settingsRepository: SolnoVelExtraConverter by inject()
    private val criteriaMapper: ConditionMapper by inject()
    private val locationMapper: ItemLocationMapper by inject()

    override fun getPluginName(): String = "EbayAPIFilterActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A non-null saved state means recreation, so seeding is skipped and the store kept by the
        // view model is not overwritten.
        restoreFilterState(viewModel.filters, savedInstanceState != null)
        observeViewModel()
    }

    override fun onBackPressed() {
        // The currently shown fragment may consume the back press itself
        val canGoBack = when (val f = getTopFragment()) {
            is BackPressHandler -> f.onBackPressed()
            else -> false
        }
        if (canGoBack) return
        super.onBackPressed()
    }
    
    private fun observeViewModel() {
        // Any emission ends the activity. It relies on the store having been seeded, because
        // returnFilteredResult force-unwraps its values.
        viewModel.filters.optionsLoader.observe(this) {
            returnFilteredResult()
        }
    }

    private fun restoreFilterState(store: FilterStore, isConfigurationChange: Boolean) {
        if (!isConfigurationChange) {
            store.criteriaList.setValue(criterias)

            store.locationType.setValue(locationType)

            val ss = store.selectedFilters
            val currentExtra = settingsRepository.parseExtra(extra)

            // Fall back to the values of the existing criteria when the extra has none
            val finalConditionIds = currentExtra.conditionIds.takeUnless { it.isNullOrEmpty() } ?: run {
                val existingConditionCriteria = criterias
                    .filterIsInstance<ConditionCriteria>()
                    .firstOrNull()

                // With no condition criteria, orEmpty leaves the selection with an empty id list.
                existingConditionCriteria?.list?.map { c -> criteriaMapper.formatCondition(c as ItemCondition) }.orEmpty()
            }

            // Unlike conditions, only a null location triggers the fallback.
            val finalItemLocation = currentExtra.itemLocation ?: run {
                val existingLocationCriteria = criterias
                    .filterIsInstance<ItemLocationCriteria>()
                    .firstOrNull()

                existingLocationCriteria?.location
                    ?.let { locationMapper.toPresentationLocation(it) }
            }

            ss.setValue(
                currentExtra.copy(
                    conditionIds = finalConditionIds,
                    itemLocation = finalItemLocation
                )
            )
        }
    }

    private fun returnFilteredResult() {
        // Casting and unwrapping throw if the selection or criteria list is unset or of another
        // type.
        val extra = viewModel.filters.selectedFilters.value!! as SolnoVelExtraModel
        val newConditionCriteria = buildConditionCriteria(extra)
        val newLocationCriteria = buildLocationCriteria(extra)
        // Replace the condition and location criteria with the ones built from the selection
        val updatedList = (viewModel.filters.criteriaList.value!! as Collection<DealCriteria>)
            .toMutableList()
            .apply {
                // Each removal runs before its matching add, so the rebuilt criteria is not
                // discarded. The new criteria end up at the tail of the list.
                removeAll { it.type == CriteriaType.CONDITION }
                newConditionCriteria?.let { add(it) }
                removeAll { it.type == CriteriaType.ITEM_LOCATION }
                newLocationCriteria?.let { add(it) }
            }

        // Ids stay in the extra only when no non-empty condition criteria was built. For example,
        // if one id fails to parse, the empty criteria keeps every id in the extra.
        val updatedConditions = if (newConditionCriteria != null && newConditionCriteria.isNotEmpty()) emptyList()
            else extra.conditionIds.orEmpty()

        // Only locations the criteria cannot express are kept in the extra
        val updatedLocation = extra.itemLocation
            ?.takeIf { newLocationCriteria?.location == ItemFilterCriteria.NOT_SUPPORTED }

        val updatedExtraJson = settingsRepository.toJson(
            extra.copy(
                conditionIds = updatedConditions,
                itemLocation = updatedLocation
            )
        )

        setResult(RESULT_OK, createResultIntent(updatedList, updatedExtraJson))
        finish()
    }

    /**
     * Null or empty ids give null, and returnFilteredResult then drops every condition criteria
     * without adding one.
     */
    private fun buildConditionCriteria(extra: SolnoVelExtraModel) = extra.conditionIds
        ?.map { criteriaMapper.parseCondition(it) }
        ?.takeUnless { it.isEmpty() }
        ?.let {
            // An unparsable condition leads to a criteria without conditions
            (if (it.contains(null)) ConditionCriteria.Builder()
            else ConditionCriteria.Builder().addAllCriteria(it.filterNotNull())).build() as ConditionCriteria
        }

    /**
     * A null location yields no criteria, which removes any location criteria from the result.
     */
    private fun buildLocationCriteria(extra: SolnoVelExtraModel) = extra.itemLocation
        ?.let(locationMapper::toDomainLocation)
        ?.let(::ItemLocationCriteria)

    /**
     * Both force-unwraps throw when the container fragment or its primary navigation fragment is
     * absent.
     */
    private fun getTopFragment(): Fragment = supportFragmentManager
        .findFragmentById(ViewIds.fragmentContainer)!!
        .childFragmentManager
        .primaryNavigationFragment!!
}
