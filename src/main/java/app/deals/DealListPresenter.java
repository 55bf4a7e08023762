/*
 * Loads dashboard deals in growing windows of 50 and hands them to a DealListFullView. Each load
 * reads the sort option, builds filter items from dealStorage, and asks DealsLimitedUseCase for
 * one item more than it will show. The result is compared with the deals the view already holds,
 * and the view is redrawn only on a change. The page count comes from the view's current list
 * size, so reloads and next-page loads both depend on what is already shown.
 */
package app.deals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.deal.item.DealOfferItem;
import app.deal.usecase.DealsLimitedUseCase;
import app.mitera.SellaRoNoneOption;
import app.deals2.FilterOption;
import sort.SortPreferences;
import app.format2.ToStringMapper;
import app.locale.LocaleProvider;
import cache.CacheClearer;
import deals.pricing.DuplicateFilterSetting;
import events.EventReceiver;
import listeners.DefaultListFilterListener;
import listeners.ListFilterListener;
import mvp.BasePresenter;
import mvp.ErrorView;
import com.annimon.stream.Stream;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import filterstore.FilterStore;
import io.reactivex.rxjava3.disposables.Disposable;

public class DealListPresenter extends BasePresenter implements DealListView {

    private final PreferenceManager sortPrefs;
    private final EventReceiver analytics;
    private final CacheClearer router;
    private final ToStringMapper labelMapper;
    private final FilterStore dealStorage;
    private final DuplicateFilterSetting featureGate;
    private final LocaleProvider schedulers;
    private final SortPreferences sortSelector;
    private final DealsLimitedUseCase dealsUseCase;

    /**
     * Handles events delivered through analytics: a clear turns loading off and reloads, a finish
     * turns loading on, and both do nothing without an attached view.
     */
    private final ListFilterListener listener = new DefaultListFilterListener() {
        @Override
        public void onCleared() {
            if (isViewAttached()) {
                ((DealListFullView) getView()).setLoading(false);
                reloadDeals();
            }
        }

        @Override
        public void onItemsRemoved(List removed) {}

        @Override
        public void onFinished() {
            if (isViewAttached()) {
                ((DealListFullView) getView()).setLoading(true);
            }
        }
    };

    public DealListPresenter(DealsLimitedUseCase dealsUseCase, PreferenceManager sortPrefs, EventReceiver analytics, CacheClearer router, ToStringMapper labelMapper, FilterStore dealStorage,  DuplicateFilterSetting featureGate, SortPreferences sortSelector, LocaleProvider schedulers) {
        this.dealsUseCase = dealsUseCase;
        this.sortPrefs = sortPrefs;
        this.analytics = analytics;
        this.router = router;
        this.labelMapper = labelMapper;
        this.dealStorage = dealStorage;
        this.featureGate = featureGate;
        this.sortSelector = sortSelector;
        this.schedulers = schedulers;

        // Set once here; attachView and detach only call register and unregister on the receiver.
        analytics.setListener(listener);
    }

    private int nextPage(int offset) {
        return offset + 1;
    }

    private int offsetForPage(int page) {
        return page * 50;
    }

    private int getPageCount() {
        // Rounds up, so a partial page counts: 0 deals give 0, 50 give 1, 51 give 2. Needs an
        // attached view.
        return (int) Math.ceil(((DealListFullView) getView()).getDeals().size() / 50.0);
    }

    private Collection<Object> buildItems() {
        // Copied into a new list, so adding SellaRoNoneOption when the setting is on leaves what
        // dealStorage returned unchanged.
        Collection<Object> items = new ArrayList<>(dealStorage.load());
        if (featureGate.isEnabled()) {
            items.add(new SellaRoNoneOption());
        }
        return items;
    }

    private FilterOption getSortOrder() {
        return sortSelector.getSortOption(PreferenceKey.DEFAULT_DASHBOARD_DEAL_LIST_SORT);
    }

    private boolean isListEmpty() {
        return ((DealListFullView) getView()).getDeals().size() == 0;
    }

    private boolean itemsChanged(List<DealOfferItem> items, List<DealOfferItem> pageItems) {
        // A change means a different size, or any position where the deals differ in identity or
        // state; for example, three equal deals with one changed state give 2 matches against size
        // 3, so the result is true.
        return items.size() != pageItems.size() || Stream.zip(Stream.of(pageItems), Stream.of(items),
                (pageItem, item) -> sameDeal((DealOfferItem) pageItem, (DealOfferItem) item))
                .filter(same -> isTrue((Boolean) same)).count() != items.size();
    }

    private boolean differsFrom(String search, String label) {
        return !label.equals(search);
    }

    /**
     * True only when the fetch returned exactly limit items, one more than the list shows.
     */
    private boolean hasMoreItems(int limit, int itemCount) {
        return limit == itemCount;
    }

    private void applyResults(int offset, FilterOption sortOrder, int limit, List<DealOfferItem> list) {
        // Drops the look-ahead item: with offset 100, a 101-item result shows 100, and a 60-item
        // result shows all 60.
        List<DealOfferItem> pageItems = takeFirst(offset, list);
        // The sort option's label is what the view receives as its search text and what is
        // compared with getSearchQuery.
        String label = labelMapper.map(sortOrder);

        if (itemsChanged(((DealListFullView) getView()).getDeals(), pageItems)) {
            ((DealListFullView) getView()).showDealsPage(pageItems, hasMoreItems(limit, list.size()), label);
        } else {
            // When the deals are unchanged, only the label is refreshed, and only if it differs,
            // so an identical result causes no view update.
            if (differsFrom(((DealListFullView) getView()).getSearchQuery(), label)) {
                ((DealListFullView) getView()).setSearchQuery(label);
            }
        }
    }

    private static Boolean sameDeal(DealOfferItem i, DealOfferItem j) {
        // Two items match only when their offers are the same deal in the same state, so a state
        // change alone counts as a change.
        return i.getDealOffer().isSameAs(j.getDealOffer()) &&
                i.getDealOffer().getState() == j.getDealOffer().getState();
    }

    private static boolean isTrue(Boolean b) {
        return b == true;
    }

    private List<DealOfferItem> takeFirst(int offset, List<DealOfferItem> list) {
        // subList returns a view backed by list, not a copy.
        return (list.size() > offset) ? list.subList(0, offset) : list;
    }

    public void attachView(DealListFullView view) {
        super.attach(view);
        analytics.register();
    }

    @Override
    public void refreshDeals() {
        if (isViewAttached()) {
            ((DealListFullView) getView()).showSort(getSortOrder());
        }
    }

    public void loadPage(int page) {
        if (isViewAttached()) {
            FilterOption sortOrder = getSortOrder();
            int offset = offsetForPage(page);
            // Asks for one item past the window: page 2 gives offset 100 and limit 101, and a full
            // 101-item result is how hasMoreItems knows more exist.
            int limit = nextPage(offset);

            // The work subscribes on getLanguage2's scheduler and results arrive on getCountry's;
            // with the empty error consumer, a failed fetch leaves the view as it was.
            Disposable disposable = dealsUseCase
                    .execute(new DealsLimitedUseCase.Input(limit, sortOrder, buildItems()))
                    .toList()
                    .subscribeOn(schedulers.getLanguage2())
                    .observeOn(schedulers.getCountry())
                    .subscribe(list -> this.applyResults(offset, sortOrder, limit, list), error -> { });

            changeDetector.add(disposable);
        }
    }

    @Override
    public void attach(ErrorView errorView) {
        // The view must be a DealListFullView; any other ErrorView fails the cast.
        attachView((DealListFullView) errorView);
    }

    @Override
    public void loadNextPage() {
        // Windows are cumulative: with 100 deals shown this loads page 3, fetching 151 and showing
        // up to 150.
        loadPage(getPageCount() + 1);
    }

    @Override
    public void openFilters() {
        if (isViewAttached()) {
            ((DealListFullView) getView()).showProgress();
        }
    }

    @Override
    public void reloadDeals() {
        int page = getPageCount();
        // Reloads a window at least as large as the current list, using page 1 for an empty list;
        // 120 deals shown give page 3.
        loadPage(page == 0 ? 1 : page);
    }

    @Override
    public void detach() {
        super.detach();
        analytics.unregister();
    }

    @Override
    public void changeSort(FilterOption sortOption) {
        // Stored under the key getSortOrder reads, before the reload, so the reload uses the new
        // order.
        sortPrefs.putEnum(PreferenceKey.DEFAULT_DASHBOARD_DEAL_LIST_SORT, sortOption);
        reloadDeals();
    }

    @Override
    public void setUserVisible(boolean visible) {
        super.setUserVisible(visible);

        // Reloads whenever the list becomes visible, which also covers a list with nothing loaded yet.
        if (visible) {
            reloadDeals();
        }
    }

    @Override
    public void showDeals() {
        if (isViewAttached()) {
            ((DealListFullView) getView()).showDealItems(buildItems());
        }
    }

    @Override
    public void addDeals(Collection deals) {
        // Saved first because the reload builds its filter items from dealStorage.
        dealStorage.save(deals);
        reloadDeals();
    }

    @Override
    public void showProgress() {
        router.clear();
    }
}
