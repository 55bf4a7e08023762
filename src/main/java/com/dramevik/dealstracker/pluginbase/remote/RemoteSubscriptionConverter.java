package com.dramevik.dealstracker.pluginbase.remote;

import app.deals2.ConverterSettings;
import app.deals2.DealSubscription;
import app.deals2.RemoteSubscription;

/**
 * Converts a plugin's subscriptions to and from their remote (backed-up or shared) form.
 */
public abstract class RemoteSubscriptionConverter {

    /** The plugin this converter belongs to. */
    protected final ConverterSettings converterSettings;

    protected RemoteSubscriptionConverter(ConverterSettings converterSettings) {
        this.converterSettings = converterSettings;
    }

    protected abstract DealSubscription toDealSubscription(RemoteSubscription remoteSubscription);

    protected abstract RemoteSubscription toRemoteSubscription(DealSubscription subscription);

    public RemoteSubscription convert(DealSubscription subscription) {
        return toRemoteSubscription(subscription);
    }

    public DealSubscription convert(RemoteSubscription remoteSubscription) {
        return toDealSubscription(remoteSubscription);
    }
}
