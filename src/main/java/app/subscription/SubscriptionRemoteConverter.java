/*
 * Converts between RemoteSubscription records, as handled by the RemoteSubscriptionConverter base
 * class, and DealSubscription. The injected SubscriptionFactory rebuilds a subscription from a
 * record's data. In the other direction, the SubscriptionKeyProvider turns a subscription into the
 * string stored as that data.
 */
package app.subscription;

import com.dramevik.dealstracker.pluginbase.remote.RemoteSubscriptionConverter;

import app.deals2.ConverterSettings;
import app.deals2.DealSubscription;
import app.deals2.RemoteSubscription;

import app.subscription.convert.SubscriptionFactory;
import app.subscription.convert.SubscriptionKeyProvider;

import deal2.CriteriaFinder;

public class SubscriptionRemoteConverter extends RemoteSubscriptionConverter {

    private final SubscriptionFactory subscriptionParser;
    private final SubscriptionKeyProvider subscriptionSerializer;

    public SubscriptionRemoteConverter(ConverterSettings converterSettings, SubscriptionKeyProvider subscriptionSerializer, SubscriptionFactory subscriptionParser) {
        super(converterSettings);
        this.subscriptionSerializer = subscriptionSerializer;
        this.subscriptionParser = subscriptionParser;
    }

    @Override
    protected DealSubscription toDealSubscription(RemoteSubscription remoteSubscription) {
        // Only the data field is read, so no other field of the remote record affects the rebuilt
        // subscription.
        return subscriptionParser.create(remoteSubscription.getData());
    }

    @Override
    protected RemoteSubscription toRemoteSubscription(DealSubscription subscription) {
        // The arguments, in order, are an empty string, the item name found among the criteria,
        // the subscription's key, the current time in milliseconds and the constant 2.
        return new RemoteSubscription(
            "",
            CriteriaFinder.findItemName(subscription.getCriteria()),
            subscriptionSerializer.keyOf(subscription),
            System.currentTimeMillis(),
            2
        );
    }
}
