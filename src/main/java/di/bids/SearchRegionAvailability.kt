package di.bids

import org.koin.dsl.module

/**
 * The search-region check: the default location at first start and the region list in the
 * settings offer only the regions it allows.
 */
object SearchRegionAvailability {

    @JvmStatic
    val module = module {
        factory { region.SearchRegionAvailability(get()) }
    }
}
