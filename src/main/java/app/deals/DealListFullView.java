/*
 * View contract for the full deal list: the presenter reads the shown deals and search text from
 * it, and pushes pages, item collections, progress and sort choices into it.
 */
package app.deals;

import java.util.Collection;
import java.util.List;

import app.deal.item.DealOfferItem;
import app.deals2.FilterOption;
import mvp.ErrorView;

public interface DealListFullView extends ErrorView {

    List<DealOfferItem> getDeals();
    void showDealsPage(List<DealOfferItem> deals, boolean hasMoreItems, String search);
    void showDealItems(Collection<Object> items);
    void showProgress();
    String getSearchQuery();
    void setSearchQuery(String search);
    void showSort(FilterOption option);
}
