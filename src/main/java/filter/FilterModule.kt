package filter

import app.bids.BidCountFormatter
import app.deallist.DealOfferPriceFilter
import app.filter8.SortAvailabilityChecker
import app.filter8.SortEnumLabelMapper
import config.AppConfiguration
import deals.pricing.DuplicateFilterSetting
import org.koin.dsl.module
import provider.FilterManager
import provider.FilterRepository
import provider.FilterSource

/**
 * Deal filtering and sorting: which sort orders are available and their labels, the price filter
 * and the duplicate-deal setting; the API filter screen's per-filter selection pages.
 */
@get:JvmName("getModule")
val filterModule = module {
    factory { SortAvailabilityChecker(get<AppConfiguration>().createPlugin()) }
    factory { SortEnumLabelMapper(get()) }
    factory { DealOfferPriceFilter(get()) }
    factory { DuplicateFilterSetting(get()) }
    // the filter sheet's bid-count labels (BidsFilterFragment)
    factory { BidCountFormatter(get()) }
    // the API filter screen's selection pages (EbayApiSelectFilterFragment): rows, taps, titles
    factory { FilterManager(get()) }
    factory { FilterSource() }
    factory { FilterRepository(get()) }
}
