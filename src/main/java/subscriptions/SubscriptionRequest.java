package subscriptions;

import app.deals2.DealSubscription;
import app.deals2.PluginExtra;

/**
 * One subscription to fetch, with the extra data the fetching plugin stored for it (null when it
 * has none).
 */
public final class SubscriptionRequest {
    private final DealSubscription dealSubscription;
    private final PluginExtra extraParams;

    public SubscriptionRequest(DealSubscription dealSubscription, PluginExtra extraParams) {
        this.dealSubscription = dealSubscription;
        this.extraParams = extraParams;
    }

    public DealSubscription getDealSubscription() {
        return dealSubscription;
    }

    public PluginExtra getExtraParams() {
        return extraParams;
    }
}
