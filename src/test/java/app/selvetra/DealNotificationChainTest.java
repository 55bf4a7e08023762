/*
 * Builds the chain with DealNotificationChainFactory from a night-time check that returns the
 * nightTime field and a clock fixed at NOW. Each test then runs single offers through check and
 * reads isNotifiable from the updated offer. The field is read when check runs, so a test sets it
 * before the offer it covers.
 */
package app.selvetra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.deals2.DealOffer;
import app.deals2.DealStatus;
import app.locator.TimeSource;
import model.DealContext;

/**
 * Which fetched offers the notification chain lets through: ended and muted offers never, offers
 * of a search with quiet hours not during them.
 */
public class DealNotificationChainTest {

    private static final long NOW = 1_000_000L;
    private boolean nightTime;

    /**
     * The night-time check ignores the time it is given and answers only from nightTime.
     */
    private final DealNotificationChain chain = DealNotificationChainFactory.INSTANCE.createChain(
            time -> nightTime,
            new TimeSource() {
                @Override
                public long getCurrentTime() {
                    return NOW;
                }
            });

    /**
     * Every offer is a NEW offer with the same id and link; only its end time and muted flag vary.
     */
    private static DealOffer offer(long endTime, boolean muted) {
        return DealOffer.newBuilder().setId("1").setLink("https://www.ebay.com/itm/1").setStatus(DealStatus.NEW)
                .setEndTime(endTime).setMuted(muted).build();
    }

    private boolean notified(DealOffer offer, DealContext context) throws Exception {
        return chain.check(offer, context).getUpdatedDealOffer().isNotifiable();
    }

    @Test
    public void endedAndMutedOffersAreNotNotified() throws Exception {
        // A null context means no search settings at all; an offer ending a minute from now
        // passes.
        assertTrue(notified(offer(NOW + 60_000L, false), null));
        // Ending even one millisecond before NOW counts as ended.
        assertFalse(notified(offer(NOW - 1L, false), null));
        assertFalse(notified(offer(NOW + 60_000L, true), null));
    }

    @Test
    public void quietHoursHoldBackTheOffersOfARestrictedSearch() throws Exception {
        DealContext restricted = DealContext.Builder.newBuilder().id(1L).enabled(true).restricted(true).build();
        nightTime = true;
        // A restricted, enabled search blocks the offer while nightTime is true.
        assertFalse(notified(offer(NOW + 60_000L, false), restricted));
        DealContext disabled = DealContext.Builder.newBuilder().id(1L).enabled(false).build();
        nightTime = false;
        // A disabled search blocks the offer even outside the night.
        assertFalse(notified(offer(NOW + 60_000L, false), disabled));
    }
}
