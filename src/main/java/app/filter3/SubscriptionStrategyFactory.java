/*
 * Picks the filter applied to deal offer updates from two inputs, a tracking period and a
 * fluctuating-price flag. Each positive-period or flag combination yields a FluctuatingPriceFilter
 * built from a time-window rule and a repeated-price rule, with NeverMatchingRule standing in for
 * a rule that is switched off.
 */
package app.filter3;

import app.dealupdate.filter.FluctuatingPriceFilter;
import app.dealupdate.filter.NoOpDealOfferUpdateFilter;
import app.log.Logger;
import app.pricing.NeverMatchingRule;
import app.pricing.RepeatedPriceRule;
import app.pricing.TimeWindowRule;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionStrategyFactory {
    public SubscriptionStrategyFactory(Logger logger) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.logger = logger;
    }

    private final Logger logger;

    private final boolean isPositive(long value) {
        return value > 0;
    }

    /**
     * Cases by example: period 60000 with flag true gives TimeWindowRule(60000) plus
     * RepeatedPriceRule; 60000 with false uses NeverMatchingRule as the second rule; 0 or negative
     * with true uses NeverMatchingRule as the first rule; 0 with false gives
     * NoOpDealOfferUpdateFilter.
     */
    public final EventFilter createStrategy(long trackingPeriodMillis, boolean isHandleFluctuatingPrices) {
        if (isPositive(trackingPeriodMillis) && isHandleFluctuatingPrices) {
            return new FluctuatingPriceFilter(new TimeWindowRule(trackingPeriodMillis), new RepeatedPriceRule(), this.logger);
        }
        if (isPositive(trackingPeriodMillis)) {
            return new FluctuatingPriceFilter(new TimeWindowRule(trackingPeriodMillis), new NeverMatchingRule(), this.logger);
        }
        if (isHandleFluctuatingPrices) {
            return new FluctuatingPriceFilter(new NeverMatchingRule(), new RepeatedPriceRule(), this.logger);
        }
        return new NoOpDealOfferUpdateFilter();
    }
}
