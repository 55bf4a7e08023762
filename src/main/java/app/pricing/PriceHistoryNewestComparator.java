/*
 * Sorts price entries newest first by comparing the second argument's timestamp to the first's.
 */
package app.pricing;

import java.util.Comparator;

import app.deals2.Price;

import kotlin.comparisons.ComparisonsKt;

public final class PriceHistoryNewestComparator implements Comparator {
    @Override
    public final int compare(Object p0, Object p1) {
        return ComparisonsKt.compareValues(((Price) p1).getTimestamp(), ((Price) p0).getTimestamp());
    }
}
