/*
 * Decides, as one link of a deal notification chain, whether an active offer with a reminder
 * offset has reached its ending reminder point, which is endTime minus the context offset. matches
 * picks active offers whose context has a delay, and handle compares the TimeSource clock with
 * that point. Once the point is reached the offer is marked notified, rebuilt with status
 * ENDING_SOON unless its own update time already lay at or past the point. Before it, the offer is
 * marked not notified and the point itself is passed along.
 */
package deal.timing;

import app.selvetra.DealNotificationChain;
import app.selvetra.DealNotificationConditionResult;
import app.deals2.DealOffer;
import app.deals2.DealStatus;
import app.locator.TimeSource;

import model.DealContext;

import kotlin.jvm.internal.Intrinsics;

public final class DealExpiryChain extends DealNotificationChain {
    private final TimeSource timeProvider;

    public DealExpiryChain(TimeSource timeProvider, DealNotificationChain dealNotificationChain) {
        super(dealNotificationChain);
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        this.timeProvider = timeProvider;
    }

    @Override
    public boolean matches(DealOffer dealOffer, DealContext extras) {
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        // Only active offers with a context that has a reminder delay get here, so handle can
        // treat extras as non-null.
        return dealOffer.isActive() && extras != null && extras.hasDelay();
    }

    @Override
    protected DealNotificationConditionResult handle(DealOffer dealOffer, DealContext extras) {
        DealNotificationConditionResult markNotNotified;
        Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        Intrinsics.checkNotNull(extras);
        // Example: endTime 10000 and offset 3000 give a threshold of 7000; a clock of 7000 takes
        // the notified branch, a clock of 6999 the not-notified one.
        if (isExpiredByTime(dealOffer, extras)) {
            boolean isExpiredByDeal = isExpiredByDeal(dealOffer, extras);
            DealNotificationConditionResult.Factory factory = DealNotificationConditionResult.Companion;
            DealOffer build;
            // An offer last updated at or after the threshold is passed on as it is; otherwise a
            // copy with status ENDING_SOON is built from it.
            if (isExpiredByDeal) {
                build = dealOffer;
            } else {
                build = new DealOffer.Builder(dealOffer).setStatus(DealStatus.ENDING_SOON).build();
                Intrinsics.checkNotNullExpressionValue(build, "build(...)");
            }
            // Mask 2 sets bit 1, so the Kotlin default-argument helper ignores the 0L and uses the
            // declared default for the second parameter.
            markNotNotified = DealNotificationConditionResult.Factory.markNotified$default(factory, build, 0L, 2, null);
        } else {
            // Passes endTime minus offset, the same threshold isExpiredByTime compares against.
            markNotNotified = DealNotificationConditionResult.Companion.markNotNotified(dealOffer, TimeDelta.INSTANCE.subtract(dealOffer.getEndTime(), extras.getOffset()));
        }
        return markNotNotified;
    }

    private final boolean isExpiredByTime(DealOffer dealOffer, DealContext extras) {
        // Inclusive comparison: reaching the threshold exactly already counts as expired.
        return this.timeProvider.getCurrentTime() >= dealOffer.getEndTime() - extras.getOffset();
    }

    private final boolean isExpiredByDeal(DealOffer dealOffer, DealContext extras) {
        // Uses the offer's own update time instead of the clock, so it tells whether the last
        // update already fell inside the reminder window.
        return dealOffer.getUpdateTime() >= dealOffer.getEndTime() - extras.getOffset();
    }
}
