/*
 * Base presenter that loads deal offers for a list screen and hands them to the view as one named
 * group. Each load reads the selected filters from the view, or from the filter store when the
 * view has none and the subclass reports a cache, and adds one extra option when the duplicate
 * setting is on. It then has the subclass build the request, optionally drops offers the view
 * excludes, collects the rest into a list and pairs it with a name from the subclass's provider.
 * Only the newest load stays subscribed, and the entry points differ in the sort, price flag and
 * loading indicator they pass.
 */
package app.deallist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cache.CacheClearer;
import app.deal.item.DealOfferItem;
import app.deals.DealGroup;
import app.deals2.FilterOption;
import app.mitera.SellaRoNoneOption;
import filterstore.FilterStore;
import app.locale.LocaleProvider;
import mvp.BasePresenter;
import search.SearchRepository;
import sort.SortPreferences;
import deals.pricing.DuplicateFilterSetting;
import preferences.PreferenceKey;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BaseDealListPresenter extends BasePresenter implements DealListView {

    protected final SearchRepository dealStore;
    private final LocaleProvider schedulers;
    private final DuplicateFilterSetting flags;
    private final CacheClearer refreshHandler;
    private final SortPreferences sortProvider;
    private final FilterStore collectionProvider;
    /**
     * Subscription of the newest load; the previous one is disposed before each new subscribe, so
     * a slower earlier request cannot overwrite a later result.
     */
    private Disposable pendingLoad;

    protected abstract Flowable buildRequest(FilterOption filterOption, Collection selectedFilters);

    protected abstract FilterOption currentSort();

    protected abstract Maybe getDealGroupProvider();

    protected abstract boolean hasPriceFilter();

    public BaseDealListPresenter(SearchRepository dealStore,
                                  LocaleProvider schedulers,
                                  DuplicateFilterSetting flags,
                                  CacheClearer refreshHandler,
                                  SortPreferences sortProvider,
                                  FilterStore collectionProvider) {
        this.dealStore = dealStore;
        this.schedulers = schedulers;
        this.flags = flags;
        this.refreshHandler = refreshHandler;
        this.sortProvider = sortProvider;
        this.collectionProvider = collectionProvider;
    }

    private boolean isOfferAccepted(DealOfferItem deal) {
        return isDealIncluded(deal.getDealOffer());
    }

    private static DealGroup newDealGroup(List offers, String groupName) {
        return new DealGroup(groupName, offers);
    }

    private MaybeSource fetchDealGroups(List offers) {
        // When the name Maybe completes empty, no group is built and showGroup is not called.
        return getDealGroupProvider().map(name -> newDealGroup(offers, (String) name));
    }

    protected abstract boolean hasCachedDeals();

    private void applyGroupResult(FilterOption sortOption, boolean hasPriceFilter, boolean showLoading, DealGroup group) {
        ((DealGroupView) getView()).showGroup(group.offers, sortOption, hasPriceFilter, group.name);
        // Only loads that turned the loading indicator on turn it off again.
        if (showLoading) ((DealGroupView) getView()).setLoading(false);
    }

    private void applySortAndReload() {
        FilterOption sort = currentSort();
        boolean priceFilter = hasPriceFilter();
        ((DealGroupView) getView()).setSortOption(sort);
        ((DealGroupView) getView()).setSortAscending(priceFilter);
        loadDeals(sort, priceFilter, true);
    }

    private void loadDeals(FilterOption sortOption, boolean hasPriceFilter, boolean isRefresh) {
        if (!isViewAttached()) return;
        if (isRefresh) ((DealGroupView) getView()).setLoading(true);

        Collection filters = currentDeals();
        // Copied so that adding the extra option does not change the collection the view or the
        // store returned.
        ArrayList selectedFilters = new ArrayList<>(filters);
        if (flags.isEnabled())
            selectedFilters.add(new SellaRoNoneOption());

        Flowable result = buildRequest(sortOption, selectedFilters).subscribeOn(schedulers.getLanguage2()).observeOn(schedulers.getCountry());
        boolean hasPrice = hasPriceFilter();
        // Offers are screened with isDealIncluded only when both the subclass and the caller ask
        // for the price filter; e.g. subclass true and caller false keeps every offer. showGroup
        // later receives the subclass value, not the parameter.
        if (hasPrice && hasPriceFilter)
            result = result.filter(deal -> isOfferAccepted((DealOfferItem) deal));

        if (pendingLoad != null) pendingLoad.dispose();

        // On error, the loading indicator is cleared only if this load set it; the error itself is
        // not shown.
        pendingLoad = result
                .toList()
                .flatMapMaybe(offers -> fetchDealGroups((List) offers))
                .subscribe(group -> applyGroupResult(sortOption, hasPrice, isRefresh, (DealGroup) group),
                        error -> { if (isRefresh) ((DealGroupView) getView()).setLoading(false); });
        // tie the load to the presenter's subscriptions so it is released with them
        changeDetector.add(pendingLoad);
    }

    private void reloadDealsFromView(boolean preserveFilterState) {
        // The flag is passed as isRefresh, so true shows and later hides the loading indicator;
        // the sort comes from the view's state and the price flag from shouldRetain.
        loadDeals(((DealGroupView) getView()).getState(), ((DealGroupView) getView()).shouldRetain(), preserveFilterState);
    }

    private Collection currentDeals() {
        Collection dealsFromView = ((DealGroupView) getView()).getDeals();
        // Falls back to the filter store only when the view holds no deals and the subclass
        // reports a cache; an empty view with no cache yields the view's own empty collection.
        return dealsFromView.size() <= 0 && hasCachedDeals()
                ? collectionProvider.load()
                : dealsFromView;
    }

    protected FilterOption defaultSort() {
        return sortProvider.getSortOption(PreferenceKey.DEFAULT_DEAL_LIST_SORT);
    }

    @Override
    public void setEmptyVisible(boolean z) {
        // The argument becomes the price-filter flag for a reload with the view's current sort.
        loadDeals(((DealGroupView) getView()).getState(), z, true);
    }

    protected void reloadDealsAfterUpdate() {
        reloadDealsFromView(true);
    }

    @Override
    public void refreshDeals() {
        reloadDealsFromView(false);
        // Runs right after the reload is started, without waiting for its result.
        refreshHandler.clear();
    }

    @Override
    public void applySort(FilterOption sort) {
        loadDeals(sort, ((DealGroupView) getView()).shouldRetain(), true);
    }

    @Override
    public void onViewAttached(boolean visible) {
        super.onViewAttached(visible);
        // The sort is re-read and the deals loaded when a view is attached fresh, not when it is
        // restored with its deals.
        if (!visible) applySortAndReload();
    }

    @Override
    public void showDeals() {
        if (isViewAttached())
            ((DealGroupView) getView()).showDealList(currentDeals(), isAscending());
    }

    @Override
    public void onDealsUpdated(Collection deals) {
        // The passed collection is not used; the reload reads deals from the view again.
        reloadDealsAfterUpdate();
    }

    @Override
    public void onDealsEmpty() {
        // When the view is empty and a cache exists, this writes back to the store what was just
        // loaded from it.
        collectionProvider.save(currentDeals());
    }
}
