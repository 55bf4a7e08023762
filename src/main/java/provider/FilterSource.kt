package provider

import app.aspect.SelectedAspect
import app.ebay.SolnoVelExtraResolver
import filter.FilterType
import locations.ItemLocation

/**
 * What a tap on a row of one filter's selection page does to the selection: a condition or an
 * aspect value (availableFilterId: the aspect's name) is added or removed, an item location
 * replaces the one chosen before.
 */
class FilterSource {

    fun create(filterType: FilterType, availableFilterId: String?): SolnoVelExtraResolver = when (filterType) {
        FilterType.CONDITION -> SolnoVelExtraResolver { _, id, selected ->
            selected.copy(conditionIds = toggle(selected.conditionIds.orEmpty(), id))
        }
        FilterType.ASPECT -> SolnoVelExtraResolver { _, id, selected ->
            selected.copy(aspects = toggle(selected.aspects.orEmpty(), SelectedAspect(availableFilterId!!, id)))
        }
        FilterType.LOCATION_TYPE -> SolnoVelExtraResolver { _, id, selected ->
            selected.copy(itemLocation = ItemLocation.valueOf(id))
        }
        else -> throw IllegalArgumentException("$filterType has no selection page")
    }

    private fun <T> toggle(list: List<T>, item: T): List<T> = if (item in list) list - item else list + item
}
