/*
 * Callback contract: isEnabled reports a flag, and onSubscriptionChanged receives a subscription
 * with its new checked state.
 */
package app.deal;

import app.deals2.DealSubscription;

public interface DealSubscriptionCallback {
    boolean isEnabled();

    void onSubscriptionChanged(DealSubscription dealSubscription, boolean isChecked);
}
