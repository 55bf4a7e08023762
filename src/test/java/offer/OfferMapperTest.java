/*
 * Maps search-page listings to DealOffer objects for a subscription using OfferMapper. The mapper
 * gets a clock that always returns 5000 and a UrlNormalizer. Every listing shares one link, image,
 * title and trailing numbers. Only the sale flags and the price info differ, so each case isolates
 * how those two pick the listing type and the prices. The final boolean of toDealOffers decides
 * whether shipping is kept.
 */
package offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.criteria.Country;
import app.deals2.DealOffer;
import app.deals2.DealSubscription;
import app.deals2.ListingType;
import app.listing.Listing;
import app.locator.TimeSource;
import normalization.UrlNormalizer;

/**
 * How a listing read from a search page becomes an offer of the subscription.
 */
public class OfferMapperTest {

    private final OfferMapper mapper = new OfferMapper(new TimeSource() {
        @Override
        public long getCurrentTime() {
            return 5000L;
        }
    }, new UrlNormalizer());

    private static Listing listing(Listing.SaleFlags flags, Listing.PriceInfo prices) {
        // The link carries a "?hash=x" query, and 4.0 is the value the test later reads back as
        // shipping.
        return new Listing("img", "Lamp", "https://www.ebay.de/itm/77?hash=x", flags, prices, 1000L, 4.0);
    }

    @Test
    public void theSaleFormatDecidesTheTypeAndPrices() throws Exception {
        DealSubscription subscription = DealSubscription.newBuilder().setId(7L).setCountry(Country.GERMANY).build();
        // Case one has flags (true,false,true,false) with prices 30 and 12 and 2 bids, giving
        // auction-and-buy-it-now. Case two has flags (true,false,false,true) and no prices, giving
        // a classified ad. Case three has flags (true,false,false,false) and price 20, giving
        // buy-it-now. Passing true keeps shipping.
        List offers = mapper.toDealOffers(subscription, Arrays.asList(
                listing(new Listing.SaleFlags(true, false, true, false), new Listing.PriceInfo(30.0, 12.0, 2, "EUR")),
                listing(new Listing.SaleFlags(true, false, false, true), new Listing.PriceInfo(null, null, null, "EUR")),
                listing(new Listing.SaleFlags(true, false, false, false), new Listing.PriceInfo(20.0, null, null, "EUR"))), true);

        DealOffer both = (DealOffer) offers.get(0);
        assertEquals(ListingType.AUCTION_AND_BUY_IT_NOW, both.getListingType());
        assertEquals(12.0f, both.getAuctionPrice(), 0.0f);
        assertEquals(30.0f, both.getBuyItNowPrice(), 0.0f);
        assertEquals(2, both.getBidCount());
        assertEquals(7L, both.getSubscriptionId());
        assertEquals("https://www.ebay.de/itm/77", both.getLink());
        assertEquals(4.0f, both.getShippingPrice(), 0.0f);
        assertEquals(ListingType.CLASSIFIED_AD, ((DealOffer) offers.get(1)).getListingType());
        assertEquals(ListingType.BUY_IT_NOW, ((DealOffer) offers.get(2)).getListingType());
        assertEquals(20.0f, ((DealOffer) offers.get(2)).getBuyItNowPrice(), 0.0f);

        // The same buy-it-now listing mapped with false gets no shipping price at all, not 4.0.
        DealOffer withoutShipping = (DealOffer) mapper.toDealOffers(subscription,
                Arrays.asList(listing(new Listing.SaleFlags(true, false, false, false), new Listing.PriceInfo(20.0, null, null, "EUR"))), false).get(0);
        assertNull(withoutShipping.getShippingPrice());
    }
}
