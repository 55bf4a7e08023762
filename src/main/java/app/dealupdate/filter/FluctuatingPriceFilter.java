/*
 * Drops an update when the new offer's latest bid price, or else its latest buy-it-now price,
 * matches its rule against the existing offer's price history. The bid check runs first and
 * decides alone when it matches; otherwise the buy-it-now check decides, and no match on either
 * keeps the update.
 */
package app.dealupdate.filter;

import java.util.Collection;
import java.util.List;

import app.deals2.DealOffer;
import app.deals2.Price;
import app.filter3.EventFilter;
import app.log.Logger;
import app.pricing.PriceHistoryRule;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FluctuatingPriceFilter implements EventFilter {
    private final PriceHistoryRule bidPriceDetector;
    private final PriceHistoryRule buyItNowPriceDetector;
    private final Logger logger;

    public FluctuatingPriceFilter(PriceHistoryRule bidPriceDetector, PriceHistoryRule buyItNowPriceDetector, Logger logger) {
        Intrinsics.checkNotNullParameter(bidPriceDetector, "bidPriceDetector");
        Intrinsics.checkNotNullParameter(buyItNowPriceDetector, "buyItNowPriceDetector");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.bidPriceDetector = bidPriceDetector;
        this.buyItNowPriceDetector = buyItNowPriceDetector;
        this.logger = logger;
    }

    /**
     * Returns only true or null, never false: null means there is no new price or the rule did not
     * match, which lets the caller fall through to the next check.
     */
    private Boolean detectPriceFluctuation(PriceHistoryRule rule, Collection oldPrices, Price newPrice) {
        if (newPrice == null || !rule.matches(oldPrices, newPrice)) {
            return null;
        }
        return true;
    }

    @Override
    public boolean filter(DealOffer existingOffer, DealOffer newDealOffer, List changedFields) {
        Intrinsics.checkNotNullParameter(existingOffer, "existingOffer");
        Intrinsics.checkNotNullParameter(newDealOffer, "newDealOffer");
        Intrinsics.checkNotNullParameter(changedFields, "changedFields");
        Boolean bidFluctuated = detectPriceFluctuation(bidPriceDetector, existingOffer.getBidPriceHistories(), (Price) CollectionsKt.lastOrNull(newDealOffer.getBidPriceHistories()));
        if (Intrinsics.areEqual(bidFluctuated, true)) {
            logger.logInfo("DealOfferUpdateManager - FluctuatingPriceDealOfferUpdateFilter - filtering BID - " + existingOffer.getId());
        }
        // Because the helper gives only true or null, this returns true exactly when the bid rule
        // matched and skips the buy-it-now check.
        if (bidFluctuated != null) {
            return bidFluctuated;
        }
        Boolean bidFluctuated2 = detectPriceFluctuation(buyItNowPriceDetector, existingOffer.getBuyItNowPriceHistories(), (Price) CollectionsKt.lastOrNull(newDealOffer.getBuyItNowPriceHistories()));
        if (Intrinsics.areEqual(bidFluctuated2, true)) {
            logger.logInfo("FluctuatingPriceDealOfferUpdateFilter - FluctuatingPriceDealOfferUpdateFilter - filtering BUY IT NOW - " + existingOffer.getId());
        }
        // Null becomes false, e.g. no new bid price and no buy-it-now match gives false and the
        // update is kept.
        return bidFluctuated2 != null ? bidFluctuated2 : false;
    }
}
