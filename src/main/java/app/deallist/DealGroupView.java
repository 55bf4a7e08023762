package app.deallist;

import java.util.Collection;
import java.util.List;

import app.deal.item.DealOfferItem;
import app.deals2.FilterOption;
import app.mitera.SellaRoOption;
import mvp.ErrorView;
import app.flags.StateProvider;

/**
 * The view that BaseDealListPresenter drives. Its getView() result must implement this interface,
 * or every cast there throws ClassCastException.
 */
public interface DealGroupView extends ErrorView, StateProvider {
    // --- Sort state ---
    void setSortOption(FilterOption sortOption);

    void setSortAscending(boolean ascending);

    // --- Deal display ---
    void showDealList(Collection<SellaRoOption> deals, boolean hasPriceFilter);

    /**
     * The presenter passes the deal group's name as lastUpdated.
     */
    void showGroup(List<DealOfferItem> deals, FilterOption sortOption, boolean hasPriceFilter, String lastUpdated);

    // --- Data state ---
    boolean isLoaded();

    Collection<SellaRoOption> getDeals();

    void clearDealCache();

    /**
     * Callers unbox this into a boolean parameter, so a null return throws NullPointerException.
     */
    Boolean shouldRetain();

    void setLastUpdated(Long epochSeconds);

    // --- New deals while the list is shown ---
    /**
     * Offers the action (e.g. "show" for newly found deals) until the user takes it or the message
     * is hidden; onDismissed, when given, runs when the message goes away without the action.
     */
    void showActionMessage(int messageRes, int actionRes, Runnable onDismissed, Runnable action);

    /**
     * False: the fetch is over. A new-deals message already shown stays until its action is taken
     * or the list reloads.
     */
    void setNewItemsVisible(boolean visible);
}
