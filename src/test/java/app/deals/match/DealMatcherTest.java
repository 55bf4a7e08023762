/*
 * Each test builds offers, runs them through one shared DealMatcher against a single subscription
 * whose price criterion spans 10 to 20, and asserts only on the result's meets-criteria flag. The
 * helper takes an unbuilt offer builder, so every case reads as one chained expression. The second
 * Price argument orders samples: in the auction case the bid stamped 2 is the newer one.
 */
package app.deals.match;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.criteria2.CustomNameCriteria;
import app.criteria2.PriceCriteria;
import app.deals2.DealOffer;
import app.deals2.DealSubscription;
import app.deals2.ListingType;
import app.deals2.Price;
import deal.filter.SellaRoChain;

/**
 * A subscription's price range decides which offers match: the price compared depends on the
 * listing format, both bounds are inclusive, and the newest price sample counts.
 */
public class DealMatcherTest {
    /**
     * JUnit 4 creates a fresh test instance for each test method, so the matcher and subscription
     * are rebuilt per test and share no state.
     */
    private final DealMatcher matcher = new DealMatcher(new SellaRoChain());
    private final DealSubscription tenToTwenty = DealSubscription.builder()
            .addCriteria(new CustomNameCriteria("lamps"))
            .addCriteria(new PriceCriteria(10f, 20f))
            .build();

    private boolean matches(DealOffer.Builder offer) {
        return matcher.matchOffer(tenToTwenty, offer.build()).getMeetsCriteria();
    }

    @Test
    public void buyItNowOffersAreMatchedOnTheirBuyItNowPrice() {
        // 20 and 10 sit exactly on the bounds and match; 20.01 lies just above 20 and fails.
        assertTrue(matches(DealOffer.builder().setListingType(ListingType.BUY_IT_NOW).setBuyItNowPrice(new Price(20f, 1L))));
        assertTrue(matches(DealOffer.builder().setListingType(ListingType.BUY_IT_NOW).setBuyItNowPrice(new Price(10f, 1L))));
        assertFalse(matches(DealOffer.builder().setListingType(ListingType.BUY_IT_NOW).setBuyItNowPrice(new Price(20.01f, 1L))));
    }

    @Test
    public void auctionsAreMatchedOnTheirNewestBid() {
        // Bids 12 then 25: the newer 25 is outside 10 to 20, so there is no match; reversed, the
        // newer 15 is inside and matches.
        DealOffer.Builder outbid = DealOffer.builder().setListingType(ListingType.AUCTION)
                .addBidPrice(new Price(12f, 1L)).addBidPrice(new Price(25f, 2L));
        assertFalse(matches(outbid));
        DealOffer.Builder stillCheap = DealOffer.builder().setListingType(ListingType.AUCTION)
                .addBidPrice(new Price(25f, 1L)).addBidPrice(new Price(15f, 2L));
        assertTrue(matches(stillCheap));
    }

    @Test
    public void auctionsWithBuyItNowMatchOnEitherPriceAndClassifiedAdsAlways() {
        // The auction price 30 is out of range but the buy-it-now price 19 is in, which is enough;
        // at 30 and 40 neither is.
        assertTrue(matches(DealOffer.builder().setListingType(ListingType.AUCTION_AND_BUY_IT_NOW)
                .setAuctionPrice(new Price(30f, 1L)).setBuyItNowPrice(new Price(19f, 1L))));
        assertFalse(matches(DealOffer.builder().setListingType(ListingType.AUCTION_AND_BUY_IT_NOW)
                .setAuctionPrice(new Price(30f, 1L)).setBuyItNowPrice(new Price(40f, 1L))));
        // The classified ad has no price set at all and still matches.
        assertTrue(matches(DealOffer.builder().setListingType(ListingType.CLASSIFIED_AD)));
    }
}
