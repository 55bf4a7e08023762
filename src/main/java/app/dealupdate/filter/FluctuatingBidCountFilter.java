/*
 * Drops an update when, ignoring end time on running offers, the only changed field is the bid
 * count and the new count matches the BidCountRule pattern against the existing offer's history.
 */
package app.dealupdate.filter;

import java.util.List;
import java.util.TreeSet;

import app.deals2.BidCountHistory;
import app.deals2.DealOffer;
import app.deals2.OfferField;
import app.filter3.EventFilter;
import app.log.Logger;
import app.pricing.BidCountRule;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FluctuatingBidCountFilter implements EventFilter {
    private final BidCountRule bidCountDetector;
    private final Logger logger;

    public FluctuatingBidCountFilter(BidCountRule detector, Logger logger) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.bidCountDetector = detector;
        this.logger = logger;
    }

    // while the offer is still running, a changed end time is ignored
    private List sortByEndTimeIfActive(DealOffer dealOffer, List changedFields) {
        if (dealOffer.isEnded()) return changedFields;
        return CollectionsKt.minus((Iterable) changedFields, OfferField.END_TIME);
    }

    private boolean isBidCountField(List list) {
        // Compared for equality with a one-element list, so only exactly [BID_COUNT] passes; an
        // empty list, a repeated BID_COUNT or any other field fails.
        return Intrinsics.areEqual(list, CollectionsKt.listOf(OfferField.BID_COUNT));
    }

    @Override
    public boolean filter(DealOffer existingOffer, DealOffer newDealOffer, List changedFields) {
        Intrinsics.checkNotNullParameter(existingOffer, "existingOffer");
        Intrinsics.checkNotNullParameter(newDealOffer, "newDealOffer");
        Intrinsics.checkNotNullParameter(changedFields, "changedFields");
        TreeSet histories = newDealOffer.getBidCountHistories();
        Intrinsics.checkNotNullExpressionValue(histories, "getBidCountHistories(...)");
        // Takes the greatest entry in the set's ordering; an empty history gives null and the
        // update is kept.
        BidCountHistory bidCount = (BidCountHistory) CollectionsKt.lastOrNull(histories);
        if (bidCount != null && isBidCountField(sortByEndTimeIfActive(newDealOffer, changedFields))) {
            // The new offer's last entry is checked against the existing offer's whole history,
            // not only its last entry.
            boolean isPattern = bidCountDetector.isBidCountPattern(existingOffer.getBidCountHistories(), bidCount);
            if (isPattern)
                logger.logInfo("DealOfferUpdateManager - FluctuatingBidCountDealOfferUpdateFilter - filtering BID COUNT - " + existingOffer.getId());
            return isPattern;
        }
        // False keeps the update, including any change other than the bid count alone.
        return false;
    }
}
