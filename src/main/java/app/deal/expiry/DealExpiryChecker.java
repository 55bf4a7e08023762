/*
 * Decides whether a deal subscription is due for another check from its last match time, its
 * threshold, a count given by the caller and the current time of a TimeSource. A null count always
 * counts as due.
 */
package app.deal.expiry;

import java.util.concurrent.TimeUnit;

import app.deals2.DealSubscription;
import app.locator.TimeSource;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DealExpiryChecker {

    public static final Companion Companion = new Companion(null);

    // Margin that lets a check count as due slightly before the computed time
    private static final long EARLY_MARGIN_MILLIS = TimeUnit.SECONDS.toMillis(10);

    private final TimeSource timeSource;

    public DealExpiryChecker(TimeSource timeSource) {
        Intrinsics.checkNotNullParameter(timeSource, "timeProvider");
        this.timeSource = timeSource;
    }

    private final long nextCheckTime(DealSubscription dealSubscription, long count) {
        // lastMatchTime + count * threshold - 10 s. With lastMatchTime 0, threshold 2 and count
        // 60000, this gives 110000.
        return dealSubscription.getLastMatchTime() + ((long) (count * dealSubscription.getThreshold())) + (-EARLY_MARGIN_MILLIS);
    }

    public final boolean isDue(Long count, DealSubscription dealSubscription) {
        Intrinsics.checkNotNullParameter(dealSubscription, "dealSubscription");
        // Due when the computed time is at or before now; with the 110000 from the example above,
        // a current time of 110000 is due and 109999 is not.
        return count == null || nextCheckTime(dealSubscription, count.longValue()) <= this.timeSource.getCurrentTime();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
