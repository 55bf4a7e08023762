package app.deallist;

import java.util.Collection;
import java.util.List;

import app.deals2.FilterOption;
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
    void showDealList(Collection deals, boolean hasPriceFilter);

    /**
     * The presenter passes the deal group's name as lastUpdated.
     */
    void showGroup(List deals, FilterOption sortOption, boolean hasPriceFilter, String lastUpdated);

    // --- Data state ---
    boolean isLoaded();

    Collection getDeals();

    void clearDealCache();

    /**
     * Callers unbox this into a boolean parameter, so a null return throws NullPointerException.
     */
    Boolean shouldRetain();

    void setLastUpdated(Long epochSeconds);
}
