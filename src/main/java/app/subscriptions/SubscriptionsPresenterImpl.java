/*
 * Drives the subscriptions list screen: loadSubscriptions reads the view's search text and the
 * stored query, searches the repository, turns matches into list items and shows them sorted.
 * Without a stored query, subscriptions sharing a group name collapse into one folder item, while
 * ungrouped ones, and every match while a query is set, become single items built from the
 * subscription, its offers and its settings. Other actions (copying, deleting, grouping, uploading
 * to a remote service) run asynchronously on scheduler pairs from schedulers, and some finish by
 * reloading. Every Rx subscription is added to changeDetector, and a listener registered in
 * onResume reloads the list when its onCleared fires.
 */
package app.subscriptions;

import android.text.TextUtils;

import com.dramevik.dealstracker.ebay.R;

import analytics.SubscriptionEvent;
import config.AppConfiguration;
import app.auth.LoginSession;
import cache.CacheClearer;
import model.DealContext;
import app.criteria.LabelValue;
import app.constants.CurrencyFormatter;
import app.mitera.SellaRoNoneOption;
import app.deals2.DealOffer;
import app.deals2.DealSubscription;
import app.deals2.FilterOption;
import app.deals2.PluginExtra;
import app.deals2.RemoteSubscription;
import events.EventReceiver;
import deals.pricing.DuplicateFilterSetting;
import app.subscription.groups.SubscriptionGroupUseCase;
import app.subscription2.DealSubscriptionItem;
import app.subscription2.FolderSubscriptionItem;
import app.subscription2.SingletonSubscriptionItem;
import app.subscription2.SubscriptionItem;
import listeners.DefaultListFilterListener;
import listeners.ListFilterListener;
import app.locale.LocaleProvider;
import mvp.BasePresenter;
import plugin.base.PluginConfig;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import deals.ui.PriceClusterFactory;
import subscriptionapi.SubscriptionApi;
import search.SearchRepository;
import settings.SettingsRepository;
import sorting.SubscriptionItemComparator;
import filterstore.FilterStore;
import analytics.Analytics;
import data.tutorial.repository.TutorialRepository;
import app.usecase2.UseCaseRunner;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SubscriptionsPresenterImpl extends BasePresenter implements SubscriptionsPresenter {

    private final SearchRepository subscriptionRepository;
    private final TutorialRepository dealRepository;
    private final EventReceiver lifecycleRegistry;
    private final CurrencyFormatter filterRepository;
    private final Analytics eventBus;
    private final LoginSession userSession;
    private final SettingsRepository itemRepository;
    private final SubscriptionApi syncService;
    private final AppConfiguration shopRepository;
    private final UseCaseRunner subscribeUseCase;
    private final SubscriptionGroupUseCase subscriptionInteractor;
    private final DuplicateFilterSetting premiumChecker;
    private final CacheClearer cacheCleaner;
    private final FilterStore sourceProvider;
    private final LocaleProvider schedulers;
    private final RemotePreferenceManager featureFlags;
    /**
     * Reloads only while a view is attached, since loadSubscriptions reads the search text from
     * the view and shows results on it.
     */
    private final ListFilterListener backPressedListener = new DefaultListFilterListener() {
        @Override
        public void onCleared() {
            if (isViewAttached()) {
                loadSubscriptions();
            }
        }
    };

    /**
     * Stored query, separate from the view's own search text; when it is empty the list is grouped
     * into folders, when set each match is listed alone.
     */
    private String searchQuery;
    /**
     * The running list load; loadSubscriptions disposes it before starting another, so an older,
     * slower search can't overwrite newer results.
     */
    private io.reactivex.rxjava3.disposables.Disposable loadDisposable;

    public SubscriptionsPresenterImpl(SearchRepository subscriptionRepository,
                                      TutorialRepository dealRepository,
                                      EventReceiver lifecycleRegistry,
                                      CurrencyFormatter filterRepository,
                                      Analytics eventBus,
                                      LoginSession userSession,
                                      SettingsRepository itemRepository,
                                      SubscriptionApi syncService,
                                      AppConfiguration shopRepository,
                                      UseCaseRunner subscribeUseCase,
                                      SubscriptionGroupUseCase subscriptionInteractor,
                                      DuplicateFilterSetting premiumChecker,
                                      CacheClearer cacheCleaner,
                                      String searchQuery,
                                      LocaleProvider schedulers,
                                      FilterStore sourceProvider,
                                      RemotePreferenceManager featureFlags) {
        this.subscriptionRepository = subscriptionRepository;
        this.dealRepository = dealRepository;
        this.lifecycleRegistry = lifecycleRegistry;
        this.filterRepository = filterRepository;
        this.eventBus = eventBus;
        this.userSession = userSession;
        this.itemRepository = itemRepository;
        this.syncService = syncService;
        this.shopRepository = shopRepository;
        this.subscribeUseCase = subscribeUseCase;
        this.subscriptionInteractor = subscriptionInteractor;
        this.premiumChecker = premiumChecker;
        this.cacheCleaner = cacheCleaner;
        this.sourceProvider = sourceProvider;
        this.searchQuery = searchQuery;
        this.schedulers = schedulers;
        this.featureFlags = featureFlags;
        // Registered while the screen is shown: onResume and onPause register and unregister it.
        this.lifecycleRegistry.setListener(backPressedListener);
    }

    /**
     * The choice between flat and grouped rows depends only on the stored searchQuery, not on the
     * view's text.
     */
    private io.reactivex.rxjava3.core.Flowable applySearchFilter(io.reactivex.rxjava3.core.Flowable source) {
        if (hasSearchQuery()) {
            // While a query is set, grouping is skipped and every match becomes its own row.
            return source.flatMapSingle(value -> combineSubscriptionData((DealSubscription) value));
        }

        // Subscriptions are grouped by their group name; each group becomes one entry
        return source.groupBy(value -> ((DealSubscription) value).getGroupName())
                .flatMap(group -> createSearchResults((io.reactivex.rxjava3.flowables.GroupedFlowable) group));
    }

    /**
     * Handles one group: a null or empty group name means the subscriptions aren't grouped, so
     * each is expanded separately; any other name needs the whole group collected with toList
     * before one folder item can be built.
     */
    private io.reactivex.rxjava3.core.Flowable createSearchResults(io.reactivex.rxjava3.flowables.GroupedFlowable result) {
        if (TextUtils.isEmpty((CharSequence) result.getKey())) {
            return result.flatMapSingle(value -> combineSubscriptionData((DealSubscription) value));
        }

        return result.toList().flatMapPublisher(items -> loadSubscriptionItems(result, (List) items));
    }

    /**
     * The SellaRoNoneOption is passed to countOffers only while premiumChecker is enabled.
     */
    private List getAdditionalItems() {
        return premiumChecker.isEnabled()
                ? Collections.singletonList(new SellaRoNoneOption())
                : Collections.emptyList();
    }

    private Collection getOptionalFilters() {
        // The remote flag decides whether the stored deal filters also narrow the offers fetched
        // per subscription; with it off, an empty collection is passed.
        if (featureFlags.getBoolean(RemoteConfigKey.APPLY_DEAL_FILTERS_ON_SUBSCRIPTIONS_LIST)) {
            return sourceProvider.load();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Waits for one value from each of three sources: the subscription itself, its offers fetched
     * with FilterOption.UPDATE_DATE and collected by toList (so that stream must complete), and
     * its settings. An error from any source fails the whole Single.
     */
    private io.reactivex.rxjava3.core.Single combineSubscriptionData(DealSubscription value) {
        return io.reactivex.rxjava3.core.Single.zip(
                io.reactivex.rxjava3.core.Single.just(value),
                dealRepository.updateProgress(value.getId(), FilterOption.UPDATE_DATE, getOptionalFilters()).toList(),
                itemRepository.observeSettings(value.getId()),
                (subscriptionValue, tutorialValue, contextValue) -> createItemWithSummary(
                value,
                (DealSubscription) subscriptionValue,
                (List) tutorialValue,
                (DealContext) contextValue
        ));
    }

    /**
     * updateItems runs one of these per subscription and only waits for it to complete.
     */
    private io.reactivex.rxjava3.core.CompletableSource loadSubscriptionItem(DealSubscription subscription) {
        return dealRepository.observeTutorialById(subscription.getId());
    }

    /**
     * The folder row carries the group name, the count from observeTutorialsWithTags and the
     * member ids.
     */
    private static FolderSubscriptionItem buildSubscriptionRequest(io.reactivex.rxjava3.flowables.GroupedFlowable value,
                                                                          List values,
                                                                          Long limitValue) {
        return new FolderSubscriptionItem(
                (String) value.getKey(),
                limitValue,
                values
        );
    }

    private org.reactivestreams.Publisher loadSubscriptionItems(io.reactivex.rxjava3.flowables.GroupedFlowable value, List items) {
        // Member ids in group order; the same list goes to the count query and into the folder
        // item.
        List ids = (List) com.annimon.stream.Stream.of(items).map(input -> ((DealSubscription) input).getId()).collect(com.annimon.stream.Collectors.toList());

        // The Long emitted by this query becomes the folder's count.
        return dealRepository.observeTutorialsWithTags(
                ids,
                getAdditionalItems()
        ).map(limitValue -> buildSubscriptionRequest(value, ids, (Long) limitValue)).toFlowable();
    }

    /**
     * Final step of a load: hands the sorted items to the view, then clears the loading indicator
     * that loadSubscriptions turned on.
     */
    private void showLoadedItems(List values) {

        ((SubscriptionsView) getView()).showList(values);
        ((SubscriptionsView) getView()).setLoading(false);
    }

    /**
     * Builds one row whose count is tutorialValue.size() and whose text is the first offer's
     * title, or, with no offers, the first label of the currency format for the service location,
     * or empty text if none is found. For example, two offers give count 2 and the first title; no
     * offers and an unknown location give count 0 and empty text.
     */
    private SubscriptionItem createItemWithSummary(DealSubscription subscription,
                                                   DealSubscription subscriptionValue,
                                                   List tutorialValue,
                                                   DealContext contextValue) {
        String textResult;

        if (tutorialValue.size() == 0) {
            LabelValue labelPair = filterRepository.getCurrencyFormatOrNull(subscription.getServiceLocation());
            textResult = (labelPair != null) ? labelPair.getFirst() : "";
        } else {
            textResult = ((DealOffer) tutorialValue.get(0)).getTitle();
        }

        return new DealSubscriptionItem(
                subscription,
                PriceClusterFactory.clusterPrices(subscription, tutorialValue, ""),
                contextValue,
                tutorialValue.size(),
                textResult
        );
    }

    /**
     * Runs after the remote subscriptions are counted: with 140 remote and 10 new, 150 is not over
     * the limit and the items pass on one by one; with 11 new, 151 fails the upload with
     * ItemLimitException before anything is sent.
     */
    private static org.reactivestreams.Publisher checkItemLimit(List items, Long size) {
        // Rejects the upload when the remote count plus the new items exceeds 150
        if (size + items.size() > 150) {
            return io.reactivex.rxjava3.core.Flowable.error(new ItemLimitException());
        } else {
            return io.reactivex.rxjava3.core.Flowable.fromIterable(items);
        }
    }

    /**
     * Matches an extra to the current plugin by comparing its plugin id with the config id's
     * value.
     */
    private static boolean isSameProvider(PluginConfig config, PluginExtra value) {
        return value.getPluginId() == config.getId().getValue();
    }

    /**
     * Converts the subscription with the plugin's converter and stores the add request from
     * syncService in the first slot of results.
     */
    private void fillSubscriptionResult(PluginConfig config,
                                        DealSubscription subscriptionValue,
                                        io.reactivex.rxjava3.core.Flowable[] results,
                                        PluginExtra value) {
        RemoteSubscription subscription = config.getSubscriptionConverter()
                .convert(subscriptionValue);

        results[0] = syncService.add(subscription).toFlowable();
    }

    /**
     * Returns the upload for the current plugin's matching extra; a search without one is
     * uploaded with the current plugin's converter all the same.
     */
    private org.reactivestreams.Publisher resolveShippingOptions(DealSubscription subscription) {
        PluginConfig config = shopRepository.createPlugin();
        // One-slot array so the ifPresent lambda can hand the request back; it stays null when no
        // extra matches.
        io.reactivex.rxjava3.core.Flowable[] result = new io.reactivex.rxjava3.core.Flowable[]{null};
        com.annimon.stream.Stream.of(subscription.getPluginExtras())
                .filter(value -> isSameProvider(config, (PluginExtra) value)).findFirst()
                .ifPresent(value -> fillSubscriptionResult(config, subscription, result, (PluginExtra) value));
        // Without a matching extra the request is built here instead, so a Flowable is returned
        // either way.
        if (result[0] == null) fillSubscriptionResult(config, subscription, result, null);

        return result[0];
    }

    private void onAddedConfirmed() {
        ((SubscriptionsView) getView()).showSubscriptionAdded();
    }

    /**
     * Shows a success snackbar whose action button calls onAddedConfirmed.
     */
    private void onItemsAdded(List items) {
        ((SubscriptionsView) getView()).showSnackbar(R.string.remote_subscription_successfully_added, R.string.show, null, this::onAddedConfirmed);
    }

    /**
     * Only the item-limit error becomes a message on the view; any other failure is rethrown,
     * wrapped in IllegalStateException, from the error callback.
     */
    private void onAddError(Throwable value) {
        if (value instanceof ItemLimitException) {
            ((SubscriptionsView) getView()).showMessage(R.string.remote_subscription_limit);
        } else {
            throw new IllegalStateException(value);
        }
    }

    /**
     * Action of the log-in snackbar shown by syncSubscriptions.
     */
    private void onEmptyStateClick() {
        ((SubscriptionsView) getView()).showEmptyState();
    }

    /**
     * Saves a copy built with clearId(), then passes the original and the saved result to
     * loadDealPrices so the original's settings follow the copy.
     */
    private io.reactivex.rxjava3.core.MaybeSource loadPriceHistory(DealSubscription subscription) {
        return subscriptionRepository.save(
                DealSubscription.builder(subscription)
                        .clearId()
                        .build()
        ).flatMapMaybe(value -> loadDealPrices(subscription, (DealSubscription) value));
    }

    /**
     * Runs once every copy has finished; the cache is cleared before the reload starts.
     */
    private void clearCacheAndReload() {
        cacheCleaner.clear();
        loadSubscriptions();
    }

    /**
     * Rebuilds the original's DealContext with the copy's id and saves it, so the copy gets its
     * own settings record.
     */
    private io.reactivex.rxjava3.core.MaybeSource updateDealPrice(DealSubscription subscription, DealContext contextValue) {
        return itemRepository.saveSettings(
                new DealContext.Builder(contextValue)
                        .setSubscriptionId(subscription.getId())
                        .build()
        );
    }

    /**
     * Settings are looked up by the original subscription's id and saved under the id of the saved
     * copy.
     */
    private io.reactivex.rxjava3.core.MaybeSource loadDealPrices(DealSubscription subscription, DealSubscription value) {
        return itemRepository
                .getSettings(subscription.getId())
                .flatMap(contextValue -> updateDealPrice(value, (DealContext) contextValue));
    }

    /**
     * With both the view's text and the stored query empty, SingletonSubscriptionItem.instance is
     * added to the stream; since loadSubscriptions sorts afterwards, its place in the list comes
     * from SubscriptionItemComparator, not from startWithItem.
     */
    private io.reactivex.rxjava3.core.Flowable applyEmptyQueryFallback(io.reactivex.rxjava3.core.Flowable values,
                                           String queryValue,
                                           String queryValue2) {
        if (TextUtils.isEmpty(queryValue) && TextUtils.isEmpty(queryValue2)) {
            return values.startWithItem(SingletonSubscriptionItem.instance);
        } else {
            return values;
        }
    }

    @Override
    public void showItems(List items) {

        // Copies each given subscription; flatMapMaybe runs the copies concurrently, and the
        // reload in doOnComplete happens once, after all of them finish.
        io.reactivex.rxjava3.disposables.Disposable result = io.reactivex.rxjava3.core.Flowable.fromIterable(items)
                .flatMapMaybe(value -> loadPriceHistory((DealSubscription) value))
                .subscribeOn(schedulers.getTimeZone())
                .observeOn(schedulers.getCountry())
                .doOnComplete(this::clearCacheAndReload)
                .subscribe();

        changeDetector.add(result);
    }

    @Override
    public void setUserVisible(boolean visible) {
        if (visible) {
            onResume();
        } else {
            onPause();
        }
    }

    public void onPause() {

        lifecycleRegistry.unregister();
    }

    @Override
    public void clearSearch() {
        // An empty query switches the list back to grouped folders and reloads through
        // setSearchQuery.
        setSearchQuery("");
    }

    public void onResume() {

        lifecycleRegistry.register();
    }

    @Override
    public void updateItems(Collection items) {

        if (isViewAttached()) {
            // Runs observeTutorialById for each subscription; the Completable ends when all have
            // completed, and nothing reaches the view.
            io.reactivex.rxjava3.disposables.Disposable result = io.reactivex.rxjava3.core.Flowable.fromIterable(items)
                    .flatMapCompletable(value -> loadSubscriptionItem((DealSubscription) value))
                    .subscribeOn(schedulers.getTimeZone())
                    .observeOn(schedulers.getCountry())
                    .subscribe();

            changeDetector.add(result);
        }
    }

    @Override
    public void onItemSelected(DealSubscription subscription) {

        if (isViewAttached()) {
            ((SubscriptionsView) getView()).showSubscriptionItem(subscription);
        }
    }

    @Override
    public void onViewAttached(boolean silently) {
        // Base attach comes first, then the stored query is pushed back into the view's search
        // field so the two match after reattaching.
        super.onViewAttached(silently);

        ((SubscriptionsView) getView()).showSearchText(searchQuery);
    }

    @Override
    public void deleteSubscriptions(List items) {

        // The removal runs asynchronously; the analytics event below is logged as soon as it
        // starts, not when it finishes.
        io.reactivex.rxjava3.disposables.Disposable result = subscriptionRepository.removeAll(items)
                .subscribeOn(schedulers.getTimeZone())
                .observeOn(schedulers.getCountry())
                .subscribe();

        changeDetector.add(result);
        eventBus.logEvent(new SubscriptionEvent(SubscriptionEvent.SubscriptionAction.REMOVE));
    }

    @Override
    public String getSearchQuery() {
        return searchQuery;
    }

    @Override
    public void reload() {
        loadSubscriptions();
    }

    @Override
    public boolean hasSearchQuery() {
        return !TextUtils.isEmpty(searchQuery);
    }

    @Override
    public void syncSubscriptions(List items) {

        // The block check comes first, so a blocked provider shows its message even to a logged-in
        // user; only logged-in users reach the upload.
        if (userSession.getProvider().isBlocked()) {
            ((SubscriptionsView) getView()).showAvailabilityError(userSession.getProvider().getBlockedMessageRes(), true);
        } else if (userSession.isLoggedIn()) {
            // Counts the remote subscriptions (count emits only once observe() completes), checks
            // the limit, then uploads each item; toList gathers the results so success is reported
            // once, and any error, ItemLimitException included, goes to onAddError.
            io.reactivex.rxjava3.disposables.Disposable result = syncService.observe().count().flatMapPublisher(value -> checkItemLimit(items, (Long) value))
                    .flatMap(value -> resolveShippingOptions((DealSubscription) value))
                    .subscribeOn(schedulers.getTimeZone())
                    .observeOn(schedulers.getCountry())
                    .toList()
                    .subscribe(value -> onItemsAdded((List) value), error -> onAddError((Throwable) error));

            changeDetector.add(result);
        } else {
            ((SubscriptionsView) getView()).showSnackbar(R.string.backup_is_only_available_for_logged_users, R.string.log_in_now, null, this::onEmptyStateClick);
        }
    }

    @Override
    public void loadSubscriptions() {

        if (loadDisposable != null) {
            loadDisposable.dispose();
        }

        ((SubscriptionsView) getView()).setLoading(true);

        // Both the view's text and the stored searchQuery are passed to search.
        String queryValue = ((SubscriptionsView) getView()).getSearchText();

        // Sorting needs the whole stream to complete, so the view receives one full list per load
        // rather than partial updates.
        loadDisposable = applyEmptyQueryFallback(
                        applySearchFilter(subscriptionRepository.search(queryValue, searchQuery)),
                        queryValue,
                        searchQuery)
                .toSortedList(new SubscriptionItemComparator())
                .subscribeOn(schedulers.getLanguage2())
                .observeOn(schedulers.getCountry())
                .subscribe(values -> showLoadedItems((List) values));

        // Each load's disposable is kept in loadDisposable and also added to changeDetector.
        changeDetector.add(loadDisposable);
    }

    @Override
    public void setSearchQuery(String query) {
        // Stored before reloading, because loadSubscriptions and applySearchFilter read the field.
        this.searchQuery = query;

        ((SubscriptionsView) getView()).showSearchText(searchQuery);
        loadSubscriptions();
    }

    @Override
    public void addSubscriptions(List items, String searchQuery) {

        // The searchQuery parameter here is the group name passed to GroupInput, not the stored
        // query; the list reloads once grouping completes.
        io.reactivex.rxjava3.disposables.Disposable result = subscribeUseCase
                .executeCompletable(
                        subscriptionInteractor,
                        new SubscriptionGroupUseCase.GroupInput(items, searchQuery)
                )
                .subscribeOn(schedulers.getLanguage2())
                .observeOn(schedulers.getCountry())
                .subscribe(this::loadSubscriptions);

        changeDetector.add(result);
    }

    @Override
    public void onRetry() {
        loadSubscriptions();
    }

    /**
     * Raised by checkItemLimit; onAddError tells it apart from other failures and shows the limit
     * message.
     */
    public static class ItemLimitException extends IllegalStateException {
    }
}
