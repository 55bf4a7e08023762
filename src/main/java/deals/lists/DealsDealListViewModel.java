/*
 * Drives a deal list for one or more saved subscriptions by answering the hooks
 * BaseDealListPresenter calls to build its request, pick the sort, title the group and decide
 * filtering. The SubscriptionParcel arguments carry the subscription ids, an optional start sort,
 * highlighted deal links and a default-filters flag, and many hooks answer from them. A
 * NewOffersListener is set on the EventReceiver at construction. The receiver is registered in
 * attachViewAndStart and unregistered in detach. Sort choices persist in a StateStore keyed by the
 * first subscription id.
 */
package deals.lists;

import com.dramevik.dealstracker.ebay.R;

import java.util.Collection;

import app.criteria2.CustomNameCriteria;
import app.deal.DealSubscriptionCallback;
import app.deal.usecase.DealsWithFavouritesUseCase;
import app.deallist.BaseDealListPresenter;
import app.deallist.DealGroupView;
import app.deals2.DealOfferItem;
import app.deals2.DealSubscription;
import app.deals2.FilterOption;
import sort.SortPreferences;
import app.locale.LocaleProvider;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import app.sort.StateStore;

import io.reactivex.rxjava3.functions.Function;

import deal2.DealCriteria;

import deals.pricing.DuplicateFilterSetting;

import events.EventReceiver;

import cache.CacheClearer;

import filterstore.FilterStore;

import kotlin.collections.CollectionsKt;

import listeners.DefaultListFilterListener;
import listeners.ListFilterListener;

import app.subscription3.SubscriptionParcel;

import search.SearchRepository;

import mvp.ErrorView;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import kotlin.text.StringsKt;

public final class DealsDealListViewModel extends BaseDealListPresenter {

    /**
     * Holds the subscription ids, which must not be empty because getFirstCriteriaId takes the
     * first one. It also holds the optional start sort, the highlighted links and the
     * default-filters flag.
     */
    private final SubscriptionParcel.Subscription arguments;
    private final DealsWithFavouritesUseCase getDealOfferItemsUseCase;
    /**
     * Gates isLoadingMore through isEnabled and receives visibility changes from
     * setLoadingVisible.
     */
    private final DealSubscriptionCallback resultsHandler;
    /**
     * Per-subscription sort choices, keyed by the first subscription id as a decimal string.
     */
    private final StateStore sortStorage;
    private final EventReceiver receiver;
    private final RemotePreferenceManager remotePreferenceManager;
    /**
     * Set on receiver before any view attaches, which is why its callbacks check isViewAttached
     * before using the view.
     */
    private final ListFilterListener observer;

    public DealsDealListViewModel(SubscriptionParcel.Subscription arguments, DealsWithFavouritesUseCase getDealOfferItemsUseCase, DealSubscriptionCallback resultsHandler, StateStore sortStorage, EventReceiver receiver, RemotePreferenceManager remotePreferenceManager, SearchRepository dealSubscriptionRepository, LocaleProvider schedulerProvider, DuplicateFilterSetting dealOfferDuplicateSetting, CacheClearer dealsFetcher, SortPreferences sortEnumPreference, FilterStore sellaRoStore) {
        super(dealSubscriptionRepository, schedulerProvider, dealOfferDuplicateSetting, dealsFetcher, sortEnumPreference, sellaRoStore);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arguments, "arguments");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(getDealOfferItemsUseCase, "getDealOfferItemsUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resultsHandler, "resultsHandler");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sortStorage, "sortStorage");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dealSubscriptionRepository, "dealSubscriptionRepository");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dealOfferDuplicateSetting, "dealOfferDuplicateSetting");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dealsFetcher, "dealsFetcher");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sortEnumPreference, "sortEnumPreference");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sellaRoStore, "sellaRoStore");
        this.arguments = arguments;
        this.getDealOfferItemsUseCase = getDealOfferItemsUseCase;
        this.resultsHandler = resultsHandler;
        this.sortStorage = sortStorage;
        this.receiver = receiver;
        this.remotePreferenceManager = remotePreferenceManager;
        // The listener is created only after every field is assigned, because its callbacks read
        // arguments and the view.
        this.observer = new NewOffersListener();
        receiver.setListener(this.observer);
    }

    /**
     * Single reload entry point for the inner listener; it delegates to the base
     * reloadDealsAfterUpdate.
     */
    private final void reloadDeals() {
        reloadDealsAfterUpdate();
    }

    /**
     * CollectionsKt.first throws NoSuchElementException on an empty id list. The result keys the
     * stored sort, feeds showEmptyState and drives the lookup in setLoadingVisible.
     */
    private final long getFirstCriteriaId() {
        return ((Number) CollectionsKt.first(this.arguments.getSubscriptionIds())).longValue();
    }

    private final FilterOption getSortFromArguments() {
        return this.arguments.getStartSortEnum();
    }

    private final boolean hasSingleCriteriaForSort() {
        return this.arguments.getSubscriptionIds().size() == 1;
    }

    /**
     * Backs isFiltering and isAscending, so both are true only for a list over exactly one
     * subscription.
     */
    private final boolean hasSingleCriteria() {
        return this.arguments.getSubscriptionIds().size() == 1;
    }

    // True when any of the items belongs to one of the subscriptions shown in this list
    private final boolean containsCriteriaOffer(java.util.List list) {
        // Each element is cast to DealOfferItem; an element of any other type throws
        // ClassCastException.
        Iterable iterable = (Iterable) list;
        // An empty collection skips the loop and returns false. Iterables that are not Collections
        // are always iterated.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            java.util.Iterator it = iterable.iterator();
            while (it.hasNext()) {
                // One matching item is enough: for ids [3, 7], the first item from subscription 7
                // returns true at once.
                if (this.arguments.getSubscriptionIds().contains(((DealOfferItem) it.next()).getSubscription().getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requests items for every subscription in the arguments, using the sort and filter options
     * the base class passes in.
     */
    @Override
    protected Flowable buildRequest(FilterOption sortEnum, Collection currentOptions) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sortEnum, "sortEnum");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentOptions, "currentOptions");
        return this.getDealOfferItemsUseCase.execute(new DealsWithFavouritesUseCase.Input(this.arguments.getSubscriptionIds(), sortEnum, currentOptions));
    }

    /**
     * Picks the sort in priority order: the start sort from the arguments, then the stored choice,
     * then the base default. For ids [42] with no start sort, the stored choice is read under the
     * key "42".
     */
    @Override
    protected FilterOption currentSort() {
        FilterOption sortFromArguments = getSortFromArguments();
        if (sortFromArguments == null) {
            StateStore stateStore = this.sortStorage;
            String valueOf = String.valueOf(getFirstCriteriaId());
            sortFromArguments = stateStore.get(valueOf);
            if (sortFromArguments == null) {
                // The Kotlin check throws if the base default is null.
                sortFromArguments = defaultSort();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sortFromArguments, "getDefaultSortEnum(...)");
            }
        }
        return sortFromArguments;
    }

    /**
     * Loads the subscription at index 0, maps it to a display name and capitalises it. An empty
     * lookup leaves the title Maybe empty.
     */
    @Override
    protected Maybe getDealGroupProvider() {
        Maybe groupTitle = this.dealStore.getSubscription(((Number) this.arguments.getSubscriptionIds().get(0)).longValue()).flatMapSingle(SubscriptionTitleMapper.INSTANCE).map(CapitalizeFirstMapper.INSTANCE);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groupTitle, "map(...)");
        return groupTitle;
    }

    /**
     * True when the arguments carry highlighted deal links; this also stops applySort from storing
     * the sort.
     */
    @Override
    protected boolean hasPriceFilter() {
        return !this.arguments.getHighlightedDealLinks().isEmpty();
    }

    @Override
    public boolean isRefreshing() {
        return true;
    }

    /**
     * The view is cast to DealGroupView, so another view type throws ClassCastException. Attaching
     * also registers the receiver.
     */
    @Override
    public void attach(ErrorView view) {
        attachViewAndStart((DealGroupView) view);
    }

    @Override
    public boolean isFiltering() {
        return hasSingleCriteria();
    }

    /**
     * Answers with the arguments' load-default-filters flag.
     */
    @Override
    protected boolean hasCachedDeals() {
        return this.arguments.getLoadDefaultFilters();
    }

    /**
     * The base attach runs first, so a listener callback that arrives right after register already
     * finds a view.
     */
    public void attachViewAndStart(DealGroupView view) {
        super.attach(view);
        this.receiver.register();
    }

    /**
     * Mirrors attachViewAndStart, so each attach and detach pair registers and unregisters the
     * receiver once.
     */
    @Override
    public void detach() {
        super.detach();
        this.receiver.unregister();
    }

    @Override
    public void applySort(FilterOption userSelectedSortEnum) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userSelectedSortEnum, "userSelectedSortEnum");
        // Stores the choice only for a single-subscription list with no highlighted links and no
        // start sort. With a start sort, currentSort would never read the stored value.
        if (hasSingleCriteriaForSort() && !hasPriceFilter() && getSortFromArguments() == null) {
            this.sortStorage.put(String.valueOf(getFirstCriteriaId()), userSelectedSortEnum);
        }
        // The base applySort runs whether or not the choice was stored.
        super.applySort(userSelectedSortEnum);
    }

    /**
     * Sends the first subscription id to the view's setLastUpdated; the view is cast without an
     * attach check.
     */
    @Override
    public void showEmptyState() {
        ((DealGroupView) getView()).setLastUpdated(getFirstCriteriaId());
    }

    @Override
    public boolean isLoadingMore() {
        // The && short-circuits, so the remote DEAL_LIST_EXTERNAL_VISIBLE flag is read only when
        // the callback is enabled.
        return this.resultsHandler.isEnabled() && this.remotePreferenceManager.getBoolean(RemoteConfigKey.DEAL_LIST_EXTERNAL_VISIBLE);
    }

    @Override
    public boolean isAscending() {
        return hasSingleCriteria();
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        DealSubscriptionCallback resultsHandler = this.resultsHandler;
        // blockingGet holds the calling thread until the lookup finishes. It yields null for an
        // empty Maybe, and the next check turns that into a NullPointerException.
        Object subscription = this.dealStore.getSubscription(getFirstCriteriaId()).blockingGet();
        kotlin.jvm.internal.Intrinsics.checkNotNull(subscription);
        resultsHandler.onSubscriptionChanged((DealSubscription) subscription, visible);
    }

    /**
     * A deal is included only if its subscription is in this list and its link is highlighted, so
     * with no highlighted links nothing is included.
     */
    @Override
    public boolean isDealIncluded(app.deals2.DealOffer dealOffer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return this.arguments.getSubscriptionIds().contains(dealOffer.getSubscriptionId()) && this.arguments.getHighlightedDealLinks().contains(dealOffer.getLink());
    }

    /**
     * Returns a string resource id for the empty-list text, not a number of deals.
     */
    @Override
    public int getDealCount() {
        return R.string.no_deals_check_filter;
    }

    /**
     * Listens for list-change events for this presenter. accept keeps batches that touch these
     * subscriptions, and onItemsRemoved turns a match into a reload or a prompt.
     */
    private final class NewOffersListener extends DefaultListFilterListener {
        NewOffersListener() {
        }

        // Reloads at once when the list is loaded, otherwise offers to show the new items
        private final void onNewItemsFound() {
            // Reached only from onItemsRemoved, after its isViewAttached check.
            boolean loaded = ((DealGroupView) DealsDealListViewModel.this.getView()).isLoaded();
            if (!loaded) {
                ((DealGroupView) DealsDealListViewModel.this.getView()).showActionMessage(R.string.new_items_found, R.string.show, null, () -> onShowClicked());
            } else {
                DealsDealListViewModel.this.reloadDeals();
            }
        }

        /**
         * Clears the view's deal cache before reloading. It runs from the action callback and uses
         * getView without checking attachment.
         */
        private final void onShowClicked() {
            ((DealGroupView) DealsDealListViewModel.this.getView()).clearDealCache();
            DealsDealListViewModel.this.reloadDeals();
        }

        @Override
        public void onCleared() {
            // Hides the new-items indicator only while a view is attached; otherwise the event is
            // dropped.
            if (DealsDealListViewModel.this.isViewAttached()) {
                ((DealGroupView) DealsDealListViewModel.this.getView()).setNewItemsVisible(false);
            }
        }

        @Override
        public void onItemsRemoved(java.util.List offerList) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(offerList, "offerList");
            // The event is ignored when no view is attached or when none of the removed offers
            // belong to these subscriptions.
            if (DealsDealListViewModel.this.isViewAttached() && DealsDealListViewModel.this.containsCriteriaOffer(offerList)) {
                onNewItemsFound();
            }
        }

        @Override
        public boolean accept(java.util.List notificationModels) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(notificationModels, "notificationModels");
            // Accepts a batch only if at least one entry belongs to these subscriptions; an empty
            // batch is rejected.
            return DealsDealListViewModel.this.containsCriteriaOffer(notificationModels);
        }
    }

    /**
     * Stateless RxJava mapper shared through INSTANCE; it is used by getDealGroupProvider after
     * the title lookup.
     */
    static final class CapitalizeFirstMapper implements Function {
        public static final CapitalizeFirstMapper INSTANCE = new CapitalizeFirstMapper();

        CapitalizeFirstMapper() {
        }

        /**
         * Upper-cases the first character and lower-cases the rest with Locale.ROOT, so "RED
         * shoes" becomes "Red shoes" on every device locale. Null throws at checkNotNull, and an
         * empty string throws at substring(0, 1).
         */
        public final String capitalize(String str) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(str);
            String firstLetter = str.substring(0, 1);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(firstLetter, "substring(...)");
            java.util.Locale locale = java.util.Locale.ROOT;
            String upperCase = firstLetter.toUpperCase(locale);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            String substring = str.substring(1);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            String lowerCase = substring.toLowerCase(locale);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            return upperCase + lowerCase;
        }

        @Override
        public Object apply(Object s) {
            return capitalize((String) s);
        }
    }

    /**
     * Maps a subscription to a Single of its display title, for flatMapSingle in
     * getDealGroupProvider.
     */
    static final class SubscriptionTitleMapper implements Function {
        public static final SubscriptionTitleMapper INSTANCE = new SubscriptionTitleMapper();

        SubscriptionTitleMapper() {
        }

        // Falls back to the custom name criteria when the subscription has a blank name
        public final SingleSource mapTitle(DealSubscription subscription) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscription, "subscription");
            String name = subscription.getName();
            kotlin.jvm.internal.Intrinsics.checkNotNull(name);
            // A null name has already thrown above; a blank one such as "  " goes to the fallback.
            if (StringsKt.isBlank(name)) {
                java.util.List dealCriterias = subscription.getDealCriterias();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dealCriterias, "getDealCriterias(...)");
                // singleOrNull returns null unless exactly one CustomNameCriteria is present, so
                // zero or two such criteria make the next check throw.
                DealCriteria criteria = (DealCriteria) CollectionsKt.singleOrNull(CollectionsKt.filterIsInstance((Iterable) dealCriterias, CustomNameCriteria.class));
                kotlin.jvm.internal.Intrinsics.checkNotNull(criteria);
                return Single.just(((CustomNameCriteria) criteria).getName());
            }
            return Single.just(name);
        }

        @Override
        public Object apply(Object obj) {
            return mapTitle((DealSubscription) obj);
        }
    }
}
