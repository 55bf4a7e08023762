/*
 * Contract for the subscriptions screen's presenter: callers drive the search query, the loading
 * and reloading of the list, item selection, and bulk actions on lists of subscriptions such as
 * syncing, deleting and adding them under a group name.
 */
package app.subscriptions;

import mvp.BaseView;

import app.deals2.DealSubscription;

import java.util.Collection;
import java.util.List;

public interface SubscriptionsPresenter extends BaseView {

    void onRetry();

    void clearSearch();

    void setSearchQuery(String query);

    String getSearchQuery();

    boolean hasSearchQuery();

    void loadSubscriptions();

    void reload();

    void showItems(List items);

    void updateItems(Collection items);

    void onItemSelected(DealSubscription subscription);

    void syncSubscriptions(List items);

    void deleteSubscriptions(List items);

    void addSubscriptions(List items, String name);

}
