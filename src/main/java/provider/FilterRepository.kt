package provider

import app.filters.FilterTypeLabelProvider
import app.filters.FixedFilterIdProvider
import app.format.ItemFormatter
import filter.FilterType
import resources.StringResources

/**
 * The title of one filter's selection page: an aspect's page is titled with the aspect's name
 * (availableFilterId), the others with their filter's label.
 */
class FilterRepository(private val stringResources: StringResources) {

    fun create(filterType: FilterType, availableFilterId: String?): ItemFormatter = when (filterType) {
        FilterType.ASPECT -> FixedFilterIdProvider(availableFilterId!!)
        else -> FilterTypeLabelProvider(stringResources, filterType)
    }
}
