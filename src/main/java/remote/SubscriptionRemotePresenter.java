package remote;

import app.deals2.RemoteSubscription;
import mvp.BaseView;

/**
 * The backed-up subscriptions of the signed-in user: list them, add one to the device, remove one,
 * sign out.
 */
public interface SubscriptionRemotePresenter extends BaseView {

    void loadRemoteSubscriptions();

    void addRemoteSubscription(RemoteSubscription subscription);

    /** Removes the backup for good (the screen's undo time is over). */
    void confirmRemoval(RemoteSubscription subscription);

    /** The add-subscription screen opened from a backup saved it. */
    void onSubscriptionAdded();

    void logOut();
}
