/*
 * Loads a category tree for the current deal criteria, country and pending category, and shows
 * loading, error and tree state to a screen. The three inputs are combined into a search input,
 * and each change re-runs the search use case, as does each emission of unitLiveData. Loaded
 * categories pass through the category store and are placed under a made-up "all categories" root.
 * selectCategory only changes the pending choice, which triggers a reload; applySelectedCategory
 * writes it into the shared selected filters.
 */
package com.dramevik.dealstracker.pluginebayapi.presentation.category

import androidx.lifecycle.MutableLiveData
import app.ebaymodel.AvailableFilters
import app.ebaymodel.CategoryModel
import app.zenlelio.CategoryStore
import app.filter4.FilterStore
import app.livedata.combineLatest
import app.extensions.LiveDataExtensionsKt.filterNonNull
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.LiveData
import app.criteria.Country
import app.resource2.Resource
import deal2.DealCriteria
import app.messages.ErrorMessageResolver
import com.dramevik.dealstracker.pluginebayapi.domain.model.SolnoVelExtraModel
import app.resource.StringIds
import app.resource2.ResourceUnitLiveData
import app.search.SearchUseCase
import resources.StringResources
import app.ui.extensions.CompletableSingleExtensions.singleToLiveData
import app.ui.extensions.LiveDataStatusExtensions.getResourceData
import app.ui.extensions.LiveDataStatusExtensions.mapData
import app.usecase2.UseCaseRunner
import app.viewmodel.CallbackViewModel

class CategoryViewModel(
    private val filterModel: FilterStore,
    private val useCaseExecutor: UseCaseRunner,
    private val filtersUseCase: SearchUseCase,
    private val stringResources: StringResources,
    private val ebayApiCategoryCache: CategoryStore,
    private val errorTextMapper: ErrorMessageResolver
) : CallbackViewModel() {

    /**
     * The search is switchMapped from this, so an emission here re-runs the use case with the
     * latest input.
     */
    val unitLiveData = ResourceUnitLiveData(Unit)

    /**
     * Starts with a null selection, so combineLatest can emit at once and the !! on the wrapper
     * holds.
     */
    val selectedCategory = MutableLiveData(CategoryItemWrapper(null))

    private val categoryResources: LiveData<Resource> = mapData(combineLatest(
        filterModel.criteriaList as LiveData<List<DealCriteria>>, filterModel.locationType as LiveData<Country>, selectedCategory
    ) { criteria, locationId, selectedCategory ->
        SearchUseCase.SearchInput(
            criteria!!,
            locationId!!,
            // the pseudo "all categories" entry means no category filter
            selectedCategory!!.categoryItem?.id.takeIf { it != ALL_CATEGORY_ID }
        )
    }.switchMap { input ->
        (unitLiveData as LiveData<Unit>).switchMap {
            // A new input makes switchMap drop the previous request's result.
            singleToLiveData(this, useCaseExecutor.executeSingle(filtersUseCase, input)) as LiveData<Resource>
        }
    }) { filtersModel ->
        ebayApiCategoryCache.updateCategories((filtersModel as AvailableFilters).categories)
    } as LiveData<Resource>

    val isLoading =
        categoryResources.map { it.isInProgress() }

    val errorMessage = categoryResources
        .map { statusResource -> statusResource.throwable?.let { e -> errorTextMapper.messageFor(e) } }

    /**
     * Only non-null data reaches the screen, and distinctUntilChanged skips trees equal to the
     * previous one.
     */
    val categoryModels = (filterNonNull(getResourceData(mapData(categoryResources) { categoryModels ->
            createAllCategoriesModel(categoryModels as List<CategoryModel>)
        })) as LiveData<CategoryModel>)
        .distinctUntilChanged()

    fun selectCategory(categoryItem: CategoryModel) {
        val prev = selectedCategory.value

        // Re-selecting the same id is ignored, so the combined source does not fire and reload the
        // same query.
        if (prev?.categoryItem?.id != categoryItem.id) {
            selectedCategory.value = CategoryItemWrapper(categoryItem)
        }
    }

    fun applySelectedCategory() {
        selectedCategory.value?.categoryItem?.let { categoryItem ->
            val selectedCategoryId = toCategoryId(categoryItem.id)
            // Choosing the root clears both fields, because its id maps to null and so the name
            // becomes null too.
            val selectedCategoryName = categoryItem.title.takeIf { !selectedCategoryId.isNullOrEmpty() }
            // Expects selectedFilters to already hold a SolnoVelExtraModel; copy keeps every other
            // filter.
            filterModel.selectedFilters.value = (filterModel.selectedFilters.value!! as SolnoVelExtraModel).copy(
                categoryId = selectedCategoryId,
                categoryName = selectedCategoryName
            )
        }
    }

    /**
     * For example, "ALL_CATEGORY_ID" becomes null and "123" stays "123".
     */
    private fun toCategoryId(categoryId: String) = categoryId.takeIf { it != ALL_CATEGORY_ID }

    /**
     * The loaded list is copied into the root's children.
     */
    private fun createAllCategoriesModel(list: List<CategoryModel>) = CategoryModel(
        ALL_CATEGORY_ID,
        ALL_CATEGORY_ID,
        stringResources.getString(StringIds.ALL_CATEGORIES),
        null,
        list.toList()
    )

    data class CategoryItemWrapper(val categoryItem: CategoryModel?)

    companion object {
        private const val ALL_CATEGORY_ID = "ALL_CATEGORY_ID"
    }
}
