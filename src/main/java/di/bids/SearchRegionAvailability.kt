package di.bids

import app.location.AvailabilityCheck
import app.location.RegionAvailabilityChecker
import org.koin.dsl.module

/**
 * The search-region check: the default location at first start and the region list in the
 * settings offer only the regions it allows; and whether the marketplace API plug-in is offered in
 * the current regions (the AppConfiguration's choice of plug-in).
 */
object SearchRegionAvailability {

    @JvmStatic
    val module = module {
        factory { region.SearchRegionAvailability(get()) }
        factory<AvailabilityCheck> { RegionAvailabilityChecker(get(), get()) }
    }
}
