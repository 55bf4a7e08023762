/*
 * Turns a bid count into display text from string resources, and also works as a mapper over any
 * Number.
 */
package app.bids;

import app.format2.ToStringMapper;
import resources.StringResources;

import com.dramevik.dealstracker.ebay.R;

public final class BidCountFormatter implements ToStringMapper {
    private final StringResources stringResources;

    public BidCountFormatter(StringResources stringResources) {
        this.stringResources = stringResources;
    }

    /**
     * Zero takes its own string; any other count, negatives included, picks a plural form and is
     * passed as the format argument.
     */
    public String formatBidCount(int bidCount) {
        return bidCount == 0 ? stringResources.getString(R.string.bid_count_zero) :
                stringResources.getQuantityString(
                        R.plurals.bid_count,
                        bidCount,
                        Integer.valueOf(bidCount)
                );
    }

    @Override
    public String map(Object obj) {
        // intValue truncates, so 2.9 formats as 2, and a non-Number input throws
        // ClassCastException.
        return formatBidCount(((Number) obj).intValue());
    }
}
