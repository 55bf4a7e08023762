package filter

import app.deallist.DealOfferPriceFilter
import app.filter8.SortAvailabilityChecker
import app.filter8.SortEnumLabelMapper
import config.AppConfiguration
import deals.pricing.DuplicateFilterSetting
import org.koin.dsl.module

/**
 * Deal filtering and sorting: which sort orders are available and their labels, the price filter
 * and the duplicate-deal setting.
 */
@get:JvmName("getModule")
val filterModule = module {
    factory { SortAvailabilityChecker(get<AppConfiguration>().createPlugin()) }
    factory { SortEnumLabelMapper(get()) }
    factory { DealOfferPriceFilter(get()) }
    factory { DuplicateFilterSetting(get()) }
}
