package com.dramevik.dealstracker.pluginebayapi.presentation.category

import androidx.lifecycle.MutableLiveData
import app.category.CategoryItem
import app.zenlelio.CategoryStore
import app.filter4.FilterStore
import app.livedata.combineLatest
import app.livedata.distinctUntilChanged
import app.livedata.map
import app.livedata.switchMap
import app.messages.ErrorMessageResolver
import app.model.CategoryModel
import app.resource.StringIds
import app.resource2.ResourceUnitLiveData
import app.search.SearchUseCase
import resources.StringResources
import app.ui.extensions.getResourceData
import app.ui.extensions.mapData
import app.ui.extensions.singleToLiveData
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

    val unitLiveData = ResourceUnitLiveData(Unit)

    /**
     * Starts with no category, so the first search runs unfiltered.
     */
    val selectedCategory = MutableLiveData(CategoryItemWrapper(null))

    /**
     * Criteria and location type must already be set, or the non-null assertions throw.
     */
    private val categoryResources = combineLatest(
        filterModel.criteriaList, filterModel.locationType, selectedCategory
    ) { criteria, locationId, selectedCategory ->
        SearchUseCase.SearchInput(
            criteria!!,
            locationId!!,
            // the pseudo "all categories" entry means no category filter
            selectedCategory.categoryItem?.id.takeIf { it != ALL_CATEGORY_ID }
        )
    }.switchMap { input ->
        unitLiveData.switchMap {
            // Each new emission of unitLiveData reruns the search for the current input, and a new
            // input replaces the pending request.
            singleToLiveData(useCaseExecutor.executeSingle(filtersUseCase, input))
        }
    }.mapData { filtersModel ->
        ebayApiCategoryCache.updateCategories(filtersModel.categories)
    }

    val isLoading =
        categoryResources.map { it.isInProgress() }

    val errorMessage = categoryResources
        .map { statusResource -> statusResource.throwable?.let { e -> errorTextMapper.messageFor(e) } }

    /**
     * Wraps the fetched list under one "all categories" root, whose id becomes null when applied.
     */
    val categoryModels = categoryResources
        .mapData { categoryModels ->
            createAllCategoriesModel(categoryModels)
        }
        .getResourceData()
        .distinctUntilChanged()

    fun selectCategory(categoryItem: CategoryItem) {
        val prev = selectedCategory.value

        // Only a changed id replaces the value, so tapping the same category again does not start
        // another search.
        if (prev?.categoryItem?.id != categoryItem.id) {
            selectedCategory.value = CategoryItemWrapper(categoryItem)
        }
    }

    fun applySelectedCategory() {
        selectedCategory.value?.categoryItem?.let { categoryItem ->
            val selectedCategoryId = toCategoryId(categoryItem.id)
            // The name is kept only with a real id, so picking "all categories" (or an empty id)
            // clears both fields together.
            val selectedCategoryName = categoryItem.displayName.takeIf { !selectedCategoryId.isNullOrEmpty() }
            filterModel.selectedFilters.value = filterModel.selectedFilters.value!!.copy(
                categoryId = selectedCategoryId,
                categoryName = selectedCategoryName
            )
        }
    }

    private fun toCategoryId(categoryId: String) = categoryId.takeIf { it != ALL_CATEGORY_ID }

    private fun createAllCategoriesModel(list: List<CategoryItem>) = CategoryModel(
        id = ALL_CATEGORY_ID,
        parentId = ALL_CATEGORY_ID,
        name = stringResources.getString(StringIds.ALL_CATEGORIES),
        children = null,
        items = list.toList()
    )

    data class CategoryItemWrapper(val categoryItem: CategoryItem?)

    companion object {
        private const val ALL_CATEGORY_ID = "ALL_CATEGORY_ID"
    }
}
