/*
 * Sorts price entries by timestamp in descending order, so the newest comes first.
 */
package app.pricing;

import java.util.Comparator;

import app.deals2.Price;

import kotlin.comparisons.ComparisonsKt;

public final class TimestampDescComparator implements Comparator {
    @Override
    public final int compare(Object p1, Object p2) {
        return ComparisonsKt.compareValues(((Price) p2).getTimestamp(), ((Price) p1).getTimestamp());
    }
}
