/*
 * Orders bid-count histories newest first, because it compares p2's timestamp to p1's and so
 * reverses the ascending order.
 */
package app.pricing;

import java.util.Comparator;

import app.deals2.BidCountHistory;

import kotlin.comparisons.ComparisonsKt;

public final class BidNewestFirstComparator implements Comparator {

    @Override
    public final int compare(Object p1, Object p2) {
        return ComparisonsKt.compareValues(((BidCountHistory) p2).getTimestamp(), ((BidCountHistory) p1).getTimestamp());
    }
}
