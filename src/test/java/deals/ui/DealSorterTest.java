/*
 * Checks DealSorter's static sort of three deals under each price order and date order. The ids of
 * each result are joined into one string for comparison.
 */
package deals.ui;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.deals2.DealOffer;
import app.deals2.FilterOption;
import app.deals2.Price;

public class DealSorterTest {

    /** Buy-it-now price, else the last bid; shipping only for the "including shipping" orders. */
    private static DealOffer offer(String id, Float buyItNow, Float bid, Float shipping, long found, long end) {
        DealOffer.Builder builder = DealOffer.newBuilder().setId(id).setLink("https://www.ebay.com/itm/" + id)
                .setShippingPrice(shipping).setFoundTime(found).setEndTime(end);
        if (buyItNow != null) {
            builder.setBuyItNowPrice(new Price(buyItNow, found));
        }
        if (bid != null) {
            builder.setAuctionPrice(new Price(bid, found));
        }
        return builder.build();
    }

    private static String ids(List sorted) {
        StringBuilder ids = new StringBuilder();
        for (Object offer : sorted) {
            ids.append(((DealOffer) offer).getId());
        }
        return ids.toString();
    }

    /**
     * a has buy-it-now 10, bid 99 and shipping 20, found at 3 and ending at 300; b has only a bid
     * of 15 with no shipping cost, found at 1 and ending at 100; c has no price at all, found at 2
     * and ending at 200.
     */
    private final DealOffer a = offer("a", 10f, 99f, 20f, 3L, 300L);
    private final DealOffer b = offer("b", null, 15f, 0f, 1L, 100L);
    private final DealOffer c = offer("c", null, null, null, 2L, 200L);
    private final List<DealOffer> deals = Arrays.asList(a, b, c);

    @Test
    public void pricesSortByBuyItNowElseBidAndAddShippingOnlyWhenAsked() {
        // Price alone gives c (none), a 10, b 15; with shipping, a costs 30 and b 15, so the
        // ascending order becomes c, b, a; each highest-price order is the reverse.
        assertEquals("cab", ids(DealSorter.sort(FilterOption.PRICE, deals)));
        assertEquals("bac", ids(DealSorter.sort(FilterOption.HIGHEST_PRICE, deals)));
        assertEquals("cba", ids(DealSorter.sort(FilterOption.PRICE_INCLUDING_SHIPPING, deals)));
        assertEquals("abc", ids(DealSorter.sort(FilterOption.HIGHEST_PRICE_INCLUDING_SHIPPING, deals)));
    }

    @Test
    public void datesSortNewestFirstExceptEndingSoonest() {
        // Found times 3, 2, 1 and end times 300, 200, 100 both give a, c, b newest first; ending
        // soonest reverses the end order.
        assertEquals("acb", ids(DealSorter.sort(FilterOption.FOUND_DATE, deals)));
        assertEquals("acb", ids(DealSorter.sort(FilterOption.END_DATE, deals)));
        assertEquals("bca", ids(DealSorter.sort(FilterOption.ENDING_SOONEST, deals)));
    }
}
