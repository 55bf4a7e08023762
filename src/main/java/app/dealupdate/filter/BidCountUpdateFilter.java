/*
 * Decides whether an incoming offer update should be dropped because of a fluctuating bid count.
 * The check runs only while the remote config flag is on. It delegates to a new
 * FluctuatingBidCountFilter with a fresh BidCountRule, and each drop is reported as an analytics
 * event and a verbose log entry.
 */
package app.dealupdate.filter;

import java.util.List;

import analytics.Analytics;
import events.AnalyticsEvent;
import app.deals2.DealOffer;
import app.filter3.EventFilter;
import app.log.Logger;
import app.pricing.BidCountRule;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import kotlin.jvm.internal.Intrinsics;

public final class BidCountUpdateFilter implements EventFilter {
    private final RemotePreferenceManager remotePreferenceManager;
    private final Analytics analytics;
    private final Logger logger;

    public BidCountUpdateFilter(RemotePreferenceManager remotePreferenceManager, Analytics analytics, Logger logger) {
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.remotePreferenceManager = remotePreferenceManager;
        this.analytics = analytics;
        this.logger = logger;
    }

    private boolean isBidCountFilterEnabled() {
        return remotePreferenceManager.getBoolean(RemoteConfigKey.DEAL_UPDATE_FILTER_BID_COUNT_ENABLED);
    }

    @Override
    public boolean filter(DealOffer existingOffer, DealOffer newDealOffer, List changedFields) {
        Intrinsics.checkNotNullParameter(existingOffer, "existingOffer");
        Intrinsics.checkNotNullParameter(newDealOffer, "newDealOffer");
        Intrinsics.checkNotNullParameter(changedFields, "changedFields");
        // The && short-circuits, so with the flag off no delegate is built and nothing is logged;
        // the flag is read again on every call, so a remote change applies to the next update.
        boolean shouldFilter = isBidCountFilterEnabled() && new FluctuatingBidCountFilter(new BidCountRule(), logger).filter(existingOffer, newDealOffer, changedFields);
        if (shouldFilter) {
            analytics.logEvent(new AnalyticsEvent("DealOfferBidCountUpdateFilter"));
            // The exception is built only to carry the name into the verbose log and is never
            // thrown.
            Logger.LoggerDefaults.logVerboseException(this.logger, new Exception("DealOfferBidCountUpdateFilter"), null, 2, null);
        }
        return shouldFilter;
    }
}
