package provider

import app.aspect.SelectedAspect
import app.filter7.SelectFilterItem
import app.messages.ItemLocationLabels
import filter.FilterType
import listing.ItemsCreator
import locations.ItemLocation

/**
 * The rows of one filter's selection page (EbayApiSelectFilterFragment): the conditions the
 * search offers, the values of one aspect (availableFilterId: the aspect's name) or the item
 * locations, each marked when the selection holds it.
 */
class FilterManager(private val itemLocationLabels: ItemLocationLabels) {

    fun create(filterType: FilterType, availableFilterId: String?): ItemsCreator = when (filterType) {
        FilterType.CONDITION -> ItemsCreator { available, selected ->
            available.options.map { SelectFilterItem(it.id, it.name, selected.conditionIds.orEmpty().contains(it.id)) }
        }
        FilterType.ASPECT -> ItemsCreator { available, selected ->
            available.aspectContainer?.aspects.orEmpty()
                .filter { it.name == availableFilterId }
                .flatMap { it.values }
                .map { value ->
                    val aspect = SelectedAspect(availableFilterId!!, value.valueName)
                    SelectFilterItem(value.valueName, value.valueName, selected.aspects.orEmpty().contains(aspect))
                }
        }
        FilterType.LOCATION_TYPE -> ItemsCreator { _, selected ->
            ItemLocation.values().map {
                SelectFilterItem(it.name, itemLocationLabels.getLocationLabel(it), selected.itemLocation == it)
            }
        }
        else -> throw IllegalArgumentException("$filterType has no selection page")
    }
}
