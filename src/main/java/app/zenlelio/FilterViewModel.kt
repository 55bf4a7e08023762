/*
 * Loads the search filters available for the current criteria, location type and selected
 * category, and keeps the shared FilterStore in step with them. Whenever one of those sources
 * changes, categoryFilters builds a new SearchInput and runs the search use case again. Each
 * successful result has its hidden conditions removed, is written to availableFilters and is used
 * to prune the current selections. loadingState, errorText and filterItems are all derived from
 * the same result stream.
 */
package app.zenlelio

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import app.livedata.combineLatest
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.livedata.toWrappedLiveData
import app.filter.hidden.HiddenConditionFilter
import app.filter4.FilterStore
import app.ebaymodel.ConditionModel as FilterItemState
import app.ebaymodel.AvailableFilters as FilterState
import app.livedata.combineLatest2
import app.messages.ErrorMessageResolver
import app.resource2.Resource
import app.resource2.ResourceUnitLiveData
import app.search.SearchUseCase
import app.ui.extensions.CompletableSingleExtensions
import app.ui.extensions.LiveDataStatusExtensions
import app.usecase2.UseCaseRunner
import app.viewmodel.CallbackViewModel
import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel

class FilterViewModel(
    private val useCaseExecutor: UseCaseRunner,
    private val filtersUseCase: SearchUseCase,
    private val filterModel: FilterStore,
    private val filterItemsCreator: EbayFilterBuilder,
    private val hiddenCategoryFilters: HiddenConditionFilter,
    private val errorTextMapper: ErrorMessageResolver
) : CallbackViewModel() {

    /**
     * Holds only the category id, so distinctUntilChanged compares ids by data-class equality and
     * ignores changes to other selected filters.
     */
    data class CategoryWrapper(
        val id: String?
    )

    /**
     * Each value this resource emits, starting with Unit, runs the search again for the latest
     * input through the inner switchMap.
     */
    val statusResource: ResourceUnitLiveData = ResourceUnitLiveData(Unit)

    // Reloads only when the criteria, the location or the selected category change
    val categoryFilters: LiveData<Resource> = filterModel.criteriaList
        .combineLatest(
            other = filterModel.locationType,
            other2 = filterModel.selectedFilters
                .map { currentFilters: SolnoVelExtraModel ->
                    CategoryWrapper(id = currentFilters.categoryId)
                }
                .distinctUntilChanged(),
            transform = { criteria, locationType, category: CategoryWrapper ->
                SearchUseCase.SearchInput(
                    criteria!!,
                    locationType!!,
                    category.id
                )
            }
        )
        .switchMap { input: SearchUseCase.SearchInput ->
            statusResource.switchMap {
                // Because switchMap drops the previous source, a result from a superseded input or
                // rerun is no longer delivered.
                CompletableSingleExtensions.singleToLiveData(this, useCaseExecutor.executeSingle(filtersUseCase, input)) as LiveData<Resource>
            }
        }

    val loadingState: LiveData<Boolean> = categoryFilters
        .map { statusResource: Resource ->
            statusResource.isInProgress
        }

    /**
     * Null when the latest resource has no throwable; otherwise the resolver turns it into display
     * text.
     */
    val errorText: LiveData<String?> = categoryFilters
        .map { statusResource: Resource ->
            statusResource.throwable?.run(errorTextMapper::messageFor)
        }

    init {
        // Resources that are not a success, such as in-progress or failed ones, leave the stored
        // filters and selections unchanged.
        filterModel.availableFilters.addSource(categoryFilters) { filterResponse: Resource ->
            if (filterResponse.isSuccess) {
                // The cast expects successful search data to be an AvailableFilters instance.
                val filterState: FilterState = filterResponse.data as FilterState
                // Conditions marked as hidden are not offered as options
                val filteredState: FilterState = filterState.copy(
                    options = filterState.options.filter { state: FilterItemState ->
                        hiddenCategoryFilters.isHiddenCondition(state.id).not()
                    }
                )
                updateFilterModel(
                    filterState = filteredState
                )
            }
        }
    }

    private fun updateFilterModel(
        filterState: FilterState
    ) {
        // The new options are stored first, so availableFilters already holds them when the pruned
        // selections are published.
        filterModel.availableFilters.value = filterState
        // Drops selected conditions and aspects that are no longer available
        with(filterModel.selectedFilters) {
            // For example, with options a and b, the selected conditionIds [a, c] become [a]. An
            // aspect is kept only if exactly one container aspect has its name and that aspect
            // lists its value, so duplicate names or a missing container drop it.
            value = value?.copy(
                conditionIds = value?.conditionIds?.filter { id: String ->
                    filterState.options.map { it.id }.contains(id)
                },
                aspects = value?.aspects?.filter { aspect ->
                    val pair = filterState.aspectContainer?.aspects?.singleOrNull {
                        it.name == aspect.name
                    }
                    pair?.values?.any {
                        it.valueName == aspect.value
                    } ?: false
                }
            )
        }
    }

    /**
     * Built lazily on first access. It yields null until both the loaded filter data and the
     * selections are present.
     */
    val filterItems by lazy {
        LiveDataStatusExtensions.getResourceData(categoryFilters).combineLatest2(
            other = filterModel.selectedFilters,
            transform = { options, currentFilters ->
                if (options == null || currentFilters == null) {
                    return@combineLatest2 null
                }
                filterItemsCreator.buildFilters(
                    options as FilterState,
                    currentFilters
                )
            }
        ).toWrappedLiveData()
    }

    fun toggleDescriptionSearch() {
        // The !! requires selectedFilters to hold a value. A null descriptionSearch counts as off,
        // so toggling it yields true.
        val currentFilters = filterModel.selectedFilters.value!!
        filterModel.selectedFilters.value = currentFilters.copy(
            descriptionSearch = currentFilters.descriptionSearch != true
        )
    }

    fun resetFilters() {
        // Only signals optionsLoader; the reset itself depends on whatever observes it.
        filterModel.optionsLoader.emitUnit()
    }
}
