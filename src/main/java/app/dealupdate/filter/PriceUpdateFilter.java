/*
 * Decides whether a price update should be dropped. On each call it builds a filter from
 * SubscriptionStrategyFactory using two remote config values, the bid price time difference and
 * whether buy-it-now filtering is on. Each drop is reported as an analytics event and a verbose
 * log entry.
 */
package app.dealupdate.filter;

import java.util.List;

import analytics.Analytics;
import events.AnalyticsEvent;
import app.deals2.DealOffer;
import app.filter3.EventFilter;
import app.filter3.SubscriptionStrategyFactory;
import app.log.Logger;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import kotlin.jvm.internal.Intrinsics;

public final class PriceUpdateFilter implements EventFilter {
    private final RemotePreferenceManager remotePreferenceManager;
    private final Analytics analytics;
    private final Logger logger;

    public PriceUpdateFilter(RemotePreferenceManager remotePreferenceManager, Analytics analytics, Logger logger) {
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.remotePreferenceManager = remotePreferenceManager;
        this.analytics = analytics;
        this.logger = logger;
    }

    private long getBidPriceTimeDiff() {
        return remotePreferenceManager.getLong(RemoteConfigKey.DEAL_UPDATE_FILTER_BID_PRICE_TIME_DIFF);
    }

    private boolean isBuyItNowPriceEnabled() {
        return remotePreferenceManager.getBoolean(RemoteConfigKey.DEAL_UPDATE_FILTER_BUY_IT_NOW_PRICE_ENABLED);
    }

    @Override
    public boolean filter(DealOffer existingOffer, DealOffer newDealOffer, List changedFields) {
        Intrinsics.checkNotNullParameter(existingOffer, "existingOffer");
        Intrinsics.checkNotNullParameter(newDealOffer, "newDealOffer");
        Intrinsics.checkNotNullParameter(changedFields, "changedFields");
        SubscriptionStrategyFactory factory = new SubscriptionStrategyFactory(logger);
        // Both values are read afresh on every call, so a remote config change reaches the next
        // update without rebuilding this filter.
        long bidPriceTimeDiff = getBidPriceTimeDiff();
        boolean isBuyItNowPriceEnabled = isBuyItNowPriceEnabled();
        EventFilter filter = factory.createStrategy(bidPriceTimeDiff, isBuyItNowPriceEnabled);
        // The delegate is called without this call's changedFields.
        boolean shouldFilter = EventFilter.DefaultImpls.filter(filter, existingOffer, newDealOffer, null, 4, null);
        if (shouldFilter) {
            this.analytics.logEvent(new AnalyticsEvent("DealOfferPriceUpdateFilter"));
            // The exception only carries the name into the verbose log and is never thrown.
            Logger.LoggerDefaults.logVerboseException(this.logger, new Exception("DealOfferPriceUpdateFilter"), null, 2, null);
        }
        return shouldFilter;
    }
}
