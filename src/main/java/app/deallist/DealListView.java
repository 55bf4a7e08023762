/*
 * Operations the deal list presenter implements: queries on the current filtering and order, and
 * requests to sort, refresh, reload and show deals.
 */
package app.deallist;

import java.util.Collection;

import app.deals2.DealOffer;
import app.deals2.FilterOption;
import mvp.BaseView;

public interface DealListView extends BaseView {
    boolean isAscending();
    int getDealCount();
    /**
     * BaseDealListPresenter uses this to drop offers from a price-filtered load.
     */
    boolean isDealIncluded(DealOffer dealOffer);
    boolean isFiltering();
    boolean isLoadingMore();
    boolean isRefreshing();
    void applySort(FilterOption sortOption);
    void onDealsEmpty();
    void onDealsUpdated(Collection deals);
    void refreshDeals();
    void setEmptyVisible(boolean visible);
    void setLoadingVisible(boolean enabled);
    void showDeals();
    void showEmptyState();
}
