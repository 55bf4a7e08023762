/*
 * Detects a bid-count pattern among the three newest stored histories: two of them share a count
 * one away from the new count, and the third equals it. BidNewestFirstComparator picks the newest
 * three, and countMatching tallies entries with a given count.
 */
package app.pricing;

import java.util.Collection;
import java.util.List;

import app.deals2.BidCountHistory;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BidCountRule {

    public static final Companion INSTANCE = new Companion(null);

    public BidCountRule() {
    }

    public final boolean isBidCountPattern(Collection bidCountHistories, BidCountHistory newBidCountHistory) {
        Intrinsics.checkNotNullParameter(bidCountHistories, "bidCountHistories");
        Intrinsics.checkNotNullParameter(newBidCountHistory, "newBidCountHistory");
        boolean isValidPattern = false;
        // Fewer than three histories can never form the pattern, so the result stays false.
        Collection valideversedHistories = bidCountHistories.size() >= 3 ? bidCountHistories : null;
        if (valideversedHistories != null) {
            List latestHistories = takeLatestThree(bidCountHistories);
            // Only three entries are checked, so two neighbours plus one equal account for all of
            // them. Example: a new count of 5 with newest counts 4, 4, 5 gives two 4s and one 5,
            // so the result is true. Counts 4, 6, 5 give one of each neighbour and fail.
            if (countMatching(latestHistories, newBidCountHistory.getCount() - 1) == 2 || countMatching(latestHistories, newBidCountHistory.getCount() + 1) == 2) {
                if (countMatching(latestHistories, newBidCountHistory.getCount()) == 1) {
                    isValidPattern = true;
                }
            }
        }
        return isValidPattern;
    }

    private final List takeLatestThree(Collection collection) {
        return CollectionsKt.take(CollectionsKt.sortedWith((Iterable) collection, new BidNewestFirstComparator()), 3);
    }

    private final int countMatching(List list, int count) {
        int matchingEntries = 0;
        Iterable iterable = (Iterable) list;

        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            for (Object item : iterable) {
                if (((BidCountHistory) item).getCount() == count) {
                    matchingEntries++;
                    // The tally only turns negative after int overflow, and then the Kotlin helper
                    // throws rather than returning a wrong count.
                    if (matchingEntries < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                }
            }
        }
        return matchingEntries;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
