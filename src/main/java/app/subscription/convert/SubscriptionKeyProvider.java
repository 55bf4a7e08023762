/*
 * Contract for deriving a string key from a DealSubscription.
 */
package app.subscription.convert;

import app.deals2.DealSubscription;

public interface SubscriptionKeyProvider {
    String keyOf(DealSubscription subscription);
}
