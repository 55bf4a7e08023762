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

}
