/*
 * Matches when the new price comes within maxAgeMillis of the newest stored price and repeats the
 * value of the second-newest one. checkLatestPair works on a timestamp-descending copy of the
 * histories and returns null when it cannot decide.
 */
package app.pricing;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.deals2.Price;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class TimeWindowRule implements PriceHistoryRule {
    private final long maxAgeMillis;

    public TimeWindowRule(long maxAgeMillis) {
        this.maxAgeMillis = maxAgeMillis;
    }

    @Override
    public boolean matches(Collection priceHistories, Price newPriceHistory) {
        Intrinsics.checkNotNullParameter(priceHistories, "priceHistories");
        Intrinsics.checkNotNullParameter(newPriceHistory, "newPriceHistory");
        // areEqual with true turns both false and null, which comes from fewer than two histories,
        // into no match.
        return Intrinsics.areEqual(checkLatestPair(priceHistories, newPriceHistory), true);
    }

    private final Boolean checkLatestPair(Collection priceHistories, Price newPricePoint) {
        Collection valueHistories = priceHistories.size() >= 2 ? priceHistories : null;
        if (valueHistories != null) {
            List sortedPriceHistories = CollectionsKt.sortedWith((Iterable) valueHistories, new TimestampDescComparator());
            return sortedPriceHistories != null
                    ? Boolean.valueOf(isWithinWindow((Price) sortedPriceHistories.get(0), newPricePoint.getTimestamp()) && isSameValue(((Price) sortedPriceHistories.get(1)).getValue(), newPricePoint.getValue())) : null;
        } else {
            return null;
        }
    }

    private final boolean isWithinWindow(Price priceHistory, long newPriceTimestamp) {
        long timeDifferenceMillis = newPriceTimestamp - priceHistory.getTimestamp();
        String time = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(timeDifferenceMillis));
        System.out.println(time);
        // A new price older than the newest entry gives a negative gap and still passes. Example:
        // a maxAgeMillis of 3600000 and a gap of 1000000 passes.
        return timeDifferenceMillis <= maxAgeMillis;
    }

    private final boolean isSameValue(float value1, float value2) {
        return Float.compare(value1, value2) == 0;
    }
}
