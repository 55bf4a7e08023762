/*
 * Drives the favourites deal list through the same BaseDealListPresenter hooks as the subscription
 * lists, but answers many of them with fixed values. Items come from DealsFilteredUseCase using
 * only the sort and filter options, and the group title is a fixed string resource. The sort
 * choice is read from and written to the StateStore under the single key "FAVOURITES". The
 * highlighting, refreshing, filtering, loading-more, empty-state and visibility hooks are
 * constants or no-ops.
 */
package deals.lists;

import com.dramevik.dealstracker.ebay.R;

import java.util.Collection;

import app.deal.usecase.DealsFilteredUseCase;
import app.deals2.FilterOption;
import sort.SortPreferences;
import app.locale.LocaleProvider;
import app.sort.StateStore;

import deals.pricing.DuplicateFilterSetting;

import cache.CacheClearer;

import filterstore.FilterStore;

import resources.StringResources;

import kotlin.jvm.internal.DefaultConstructorMarker;

import search.SearchRepository;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

public final class FavouritesDealListViewModel extends app.deallist.BaseDealListPresenter {

    private static final Companion companion = new Companion(null);
    /**
     * Supplies the favourite items; unlike the subscription list, its input has no subscription
     * ids.
     */
    private final DealsFilteredUseCase getFavouritesDealOfferItemsUseCase;
    private final StringResources stringResources;
    /**
     * Holds one shared sort entry under "FAVOURITES"; currentSort reads it and applySort writes
     * it.
     */
    private final StateStore sortStorage;

    public FavouritesDealListViewModel(DealsFilteredUseCase getFavouritesDealOfferItemsUseCase, StringResources stringResources, StateStore sortStorage, SearchRepository dealSubscriptionRepository, LocaleProvider schedulerProvider, DuplicateFilterSetting dealOfferDuplicateSetting, CacheClearer dealsFetcher, SortPreferences sortEnumPreference, FilterStore sellaRoStore) {
        super(dealSubscriptionRepository, schedulerProvider, dealOfferDuplicateSetting, dealsFetcher, sortEnumPreference, sellaRoStore);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(getFavouritesDealOfferItemsUseCase, "getFavouritesDealOfferItemsUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sortStorage, "sortStorage");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dealSubscriptionRepository, "dealSubscriptionRepository");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dealOfferDuplicateSetting, "dealOfferDuplicateSetting");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dealsFetcher, "dealsFetcher");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sortEnumPreference, "sortEnumPreference");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sellaRoStore, "sellaRoStore");
        this.getFavouritesDealOfferItemsUseCase = getFavouritesDealOfferItemsUseCase;
        this.stringResources = stringResources;
        this.sortStorage = sortStorage;
    }

    /**
     * Passes the sort and options from the base class straight into the use case input.
     */
    @Override
    protected Flowable buildRequest(FilterOption sortEnum, Collection currentOptions) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sortEnum, "sortEnum");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentOptions, "currentOptions");
        return this.getFavouritesDealOfferItemsUseCase.execute(new DealsFilteredUseCase.Input(sortEnum, currentOptions));
    }

    /**
     * The stored choice wins whenever one exists; there is no start-sort argument to override it,
     * and the base default fills in otherwise.
     */
    @Override
    protected FilterOption currentSort() {
        StateStore stateStore = this.sortStorage;
        String str = "FAVOURITES";
        FilterOption sortEnum = stateStore.get(str);
        if (sortEnum == null) {
            sortEnum = defaultSort();
            // The Kotlin check throws if the base default is null.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sortEnum, "getDefaultSortEnum(...)");
        }
        return sortEnum;
    }

    /**
     * Maybe.just always emits, so the title is never empty; the string resource is resolved each
     * time this method runs.
     */
    @Override
    protected Maybe getDealGroupProvider() {
        Maybe groupTitle = Maybe.just(this.stringResources.getString(R.string.favourites));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groupTitle, "just(...)");
        return groupTitle;
    }

    @Override
    protected boolean hasPriceFilter() {
        return false;
    }

    @Override
    public boolean isRefreshing() {
        return false;
    }

    @Override
    public boolean isFiltering() {
        return false;
    }

    /**
     * Fixed true, unlike the subscription list, which takes this answer from its arguments.
     */
    @Override
    protected boolean hasCachedDeals() {
        return true;
    }

    /**
     * Always stores the choice before the base applies it, without the subscription list's
     * conditions.
     */
    @Override
    public void applySort(FilterOption userSelectedSortEnum) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userSelectedSortEnum, "userSelectedSortEnum");
        this.sortStorage.put("FAVOURITES", userSelectedSortEnum);
        super.applySort(userSelectedSortEnum);
    }

    /**
     * No-op, so the view gets no setLastUpdated call of the kind the subscription list makes.
     */
    @Override
    public void showEmptyState() {
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public boolean isAscending() {
        return true;
    }

    /**
     * No-op, because there is no subscription to report a visibility change for.
     */
    @Override
    public void setLoadingVisible(boolean visible) {
    }

    /**
     * Always false, so no favourite deal is ever marked as included.
     */
    @Override
    public boolean isDealIncluded(app.deals2.DealOffer dealOffer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dealOffer, "dealOffer");
        return false;
    }

    /**
     * Returns the string resource id for the empty favourites text.
     */
    @Override
    public int getDealCount() {
        return R.string.no_favourites;
    }

    private static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
