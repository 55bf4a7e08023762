/*
 * A SubscriptionFactory that accepts no input: create always throws NotImplementedError, so it
 * never produces a subscription.
 */
package datasource;

import app.deals2.DealSubscription;
import app.subscription.convert.SubscriptionFactory;

import kotlin.NotImplementedError;

import kotlin.jvm.internal.Intrinsics;

public final class FallbackDataSource implements SubscriptionFactory {
    @Override
    public DealSubscription create(String data) {
        // A null data fails this check before the NotImplementedError is reached.
        Intrinsics.checkNotNullParameter(data, "data");
        throw new NotImplementedError("Operation is not supported");
    }
}
