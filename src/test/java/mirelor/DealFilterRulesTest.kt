/*
 * Checks how TutorialRepository filters a search's stored deals by a single filter option. Each
 * test saves a new search through SearchRepository, stores builder-made deals under its id with
 * syncTutorials, then queries them with updateTutorials and compares the titles that pass. The
 * deal builder fixes every field except listing type, bid count, status, muted and availability,
 * so the option under test decides which titles remain.
 */
package mirelor

import app.criteria.Country
import app.deals2.BidCountHistory
import app.deals2.DealOffer
import app.deals2.DealStatus
import app.deals2.DealSubscription
import app.deals2.FilterOption
import app.deals2.ListingType
import app.deals2.Price
import app.mitera.SellaRoAvailableOption
import app.mitera.SellaRoBidCountOption
import app.mitera.SellaRoMutedOption
import app.mitera.SellaRoOption
import app.mitera.SellaRoStatusOption
import app.mitera.SellaRoSynoRoOption
import data.tutorial.repository.TutorialRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import search.SearchRepository

/**
 * The filter rules the deal lists rest on: the sheet's options applied to a search's stored deals
 * by the started app's deal repository (SellaRoQueryBuilder).
 */
@RunWith(RobolectricTestRunner::class)
class DealFilterRulesTest {

    private val now = System.currentTimeMillis()
    private val koin get() = GlobalContext.get()

    /**
     * The title also forms the link's last segment, so each deal gets its own link. Bids are given
     * as a single bid-count history entry stamped now.
     */
    private fun deal(title: String, type: ListingType = ListingType.AUCTION, bids: Int = 0, state: DealStatus = DealStatus.NEW,
                     muted: Boolean = false, available: Boolean = true) =
        DealOffer.newBuilder().setLink("https://www.ebay.com/itm/$title").setTitle(title).setListingType(type)
            .setServiceLocation(Country.USA).setBuyItNowPrice(Price(25f, now)).setBidCountHistories(listOf(BidCountHistory(bids, now)))
            .setStatus(state).setMuted(muted).setAvailable(available).setEndTime(now + 86_400_000L).setUpdateTime(now)

    /**
     * This holds the id of the search made by the latest store call. passing reads it, so store
     * has to run first in each test.
     */
    private var search = 0L
    private val repository get() = koin.get<TutorialRepository>()

    /** Stores the deals in a new search. */
    private fun store(vararg deals: DealOffer.Builder) {
        search = koin.get<SearchRepository>()
            .save(DealSubscription.Builder().setName("camera").setCountry(Country.USA).build()).blockingGet().id
        // The deals get the search id only here, just before they are built.
        repository.syncTutorials(deals.map { it.setSubscriptionId(search).build() }).blockingSubscribe()
    }

    /** The titles of the search's deals that pass the option. */
    private fun passing(option: SellaRoOption): Set<String> =
        repository.updateTutorials(listOf(search), FilterOption.UPDATE_DATE, listOf(option), null)
            .blockingIterable().map { (it as DealOffer).title }.toSet()

    @Test
    fun aBuyingFormatKeepsTheListingsOfThatFormatIncludingAuctionsWithBuyItNow() {
        // An auction-only filter also keeps the auction with Buy It Now but drops the pure Buy It
        // Now listing.
        store(deal("auction"), deal("both", ListingType.AUCTION_AND_BUY_IT_NOW), deal("now", ListingType.BUY_IT_NOW))
        assertEquals(setOf("auction", "both"), passing(SellaRoSynoRoOption(listOf(SellaRoSynoRoOption.SynoRoType.AUCTION))))
    }

    @Test
    fun aBidsRangeIncludesBothBoundsAndOneBoundLeavesTheOtherSideOpen() {
        store(deal("one", bids = 1), deal("two", bids = 2), deal("three", bids = 3), deal("four", bids = 4))
        // Both bounds are inclusive, so 2 to 3 keeps two and three. A null bound leaves that side
        // open: a minimum of 3 keeps three and four, and a maximum of 1 keeps only one.
        assertEquals(setOf("two", "three"), passing(SellaRoBidCountOption(2, 3)))
        assertEquals(setOf("three", "four"), passing(SellaRoBidCountOption(3, null)))
        assertEquals(setOf("one"), passing(SellaRoBidCountOption(null, 1)))
    }

    @Test
    fun statusMutedAndAvailabilityKeepOnlyTheChosenStates() {
        store(deal("new"), deal("ended", state = DealStatus.ENDED), deal("muted", muted = true), deal("gone", available = false))
        assertEquals(setOf("ended"), passing(SellaRoStatusOption(listOf(DealStatus.ENDED))))
        // ONLY_NOT_MUTED drops only the muted deal. The ended and unavailable deals still pass,
        // since this option ignores status and availability.
        assertEquals(setOf("new", "ended", "gone"), passing(SellaRoMutedOption(SellaRoMutedOption.MutedType.ONLY_NOT_MUTED)))
        // ONLY_NOT_AVAILABLE keeps just the deal stored with available set to false.
        assertEquals(setOf("gone"), passing(SellaRoAvailableOption(SellaRoAvailableOption.AvailabilityType.ONLY_NOT_AVAILABLE)))
    }
}
