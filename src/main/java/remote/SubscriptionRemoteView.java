package remote;

import java.util.List;

import app.deals2.DealSubscription;
import app.deals2.RemoteSubscription;
import mvp.ErrorView;

/**
 * The backed-up subscriptions screen as its presenter drives it.
 */
public interface SubscriptionRemoteView extends ErrorView {

    void setRefreshing(boolean refreshing);

    void showRemotes(List<RemoteSubscription> remoteList);

    /** Adding a backup to the device is for the paid version. */
    void showProRequired();

    /** Opens the add-subscription screen filled from a backup. */
    void openAddSubscription(DealSubscription subscription);
}
