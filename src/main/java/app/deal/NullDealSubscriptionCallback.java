/*
 * A do-nothing DealSubscriptionCallback: isEnabled always returns false, and onSubscriptionChanged
 * only throws on a null subscription and otherwise ignores the call.
 */
package app.deal;

import app.deals2.DealSubscription;

import kotlin.jvm.internal.Intrinsics;

public final class NullDealSubscriptionCallback implements DealSubscriptionCallback {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onSubscriptionChanged(DealSubscription dealSubscription, boolean isChecked) {
        Intrinsics.checkNotNullParameter(dealSubscription, "dealSubscription");
    }
}
