/*
 * Actions the deal list presenter offers its view: paging, reloads, sorting, filters and adding
 * deals.
 */
package app.deals;

import java.util.Collection;

import app.deals2.FilterOption;
import mvp.BaseView;

public interface DealListView extends BaseView {

    void refreshDeals();
    void loadNextPage();
    void openFilters();
    void reloadDeals();
    void changeSort(FilterOption sortOption);
    void showDeals();
    void addDeals(Collection deals);
    void showProgress();
}
