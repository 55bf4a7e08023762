package app.subscriptions;

import mvp.ErrorView;

import app.deals2.DealSubscription;

import java.util.List;

/**
 * View contract for the subscriptions list; error display comes from ErrorView.
 */
public interface SubscriptionsView extends ErrorView {

    void showList(List items);

    void showSubscriptionAdded();

    void showEmptyState();

    String getSearchText();

    void showSearchText(String text);

    void showSubscriptionItem(DealSubscription subscription);

    /**
     * A snackbar with a message and an action button; duration null means the default length.
     */
    void showSnackbar(int messageRes, int actionRes, Integer duration, Runnable onAction);

    void showMessage(int messageRes);

    /** Why a feature is unavailable (a string resource); indefinite keeps it shown until dismissed. */
    void showAvailabilityError(int messageRes, boolean indefinite);

}
