/*
 * Contract for building a DealSubscription from a name.
 */
package app.subscription.convert;

import app.deals2.DealSubscription;

public interface SubscriptionFactory {
    DealSubscription create(String name);
}
