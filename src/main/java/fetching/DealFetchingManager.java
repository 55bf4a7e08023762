package fetching;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.cleanup.CriteriaExpansionUseCase;
import app.cleanup.ServiceTimeoutLogger;
import app.communication.CommunicationSender;
import app.controller.ContentTaskGroup;
import app.controller.TaskGroup;
import app.criteria.Country;
import app.currency.CurrencyConversionManager;
import app.deal.expiry.DealExpiryChecker;
import app.deal2.DealOffersLoader;
import app.deals2.DealOffer;
import app.deals2.DealOfferItem;
import app.deals2.DealStatus;
import app.deals2.DealSubscription;
import app.deals2.PluginExtra;
import app.fetch.timeout.TimeoutObservable;
import app.fetching.DealFetchingServiceSettings;
import app.locator.TimeSource;
import app.log.Logger;
import app.pagesettings.PagingConfig;
import app.preferences.FetchTimeTracker;
import app.repository.ShippingAddressRepository;
import config.AppConfiguration;
import data.tutorial.repository.TutorialRepository;
import deal2.DealCriteria;
import dealupdate.DealOfferFactory;
import deals.DealSource;
import feed.NotificationFeed;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Unit;
import notifier.ApiKeyBanNotifier;
import offers.DealOffersResult;
import plugin.base.PluginConfig;
import search.SearchRepository;
import subscriptions.SubscriptionRequest;

/**
 * One fetch of the enabled subscriptions that are due, one after another: the active plugin's
 * fetcher loads each subscription's offers, offers priced in the device country's currency are
 * noted (CurrencyConversionManager), offers in another currency are dropped, the rest are
 * merged with the stored ones and stored; then the stored offers that are due to be notified go
 * through the subscriptions' notification settings (DealSource, the notification chain) and those
 * it lets through are sent on as notifications, on the main thread; when every API key is banned
 * by then, the API-limit notice is posted. The listener is told when the run ends: all subscriptions done, or the fetch
 * timeout reached. The run's start time is noted for FetchUseCase, which keeps it once the run is
 * over.
 */
public final class DealFetchingManager implements FetchingController {

    private final Listener listener;
    private final SearchRepository subscriptionRepository;
    private final AppConfiguration configuration;
    private final ShippingAddressRepository shippingAddressRepository;
    private final PagingConfig pagingConfig;
    private final DealOffersLoader currencyFilter;
    private final DealOfferFactory updateManager;
    private final TutorialRepository offerRepository;
    private final CommunicationSender communicationSender;
    private final FetchTimeTracker fetchTimeTracker;
    private final DealExpiryChecker expiryChecker;
    private final TimeSource timeSource;
    private final ContentTaskGroup conditions;
    private final TimeoutObservable timeoutObservable;
    private final ServiceTimeoutLogger timeoutLogger;
    private final Logger logger;
    private final CriteriaExpansionUseCase criteriaExpansion;
    private final DealSource dealSource;
    private final ApiKeyBanNotifier banNotifier;
    private final CurrencyConversionManager currencyConversion;

    /** The current run, from startFetching until it ends or is stopped. */
    private CompositeDisposable fetch;
    /** The run whose fetch has started (its conditions held). */
    private CompositeDisposable fetching;

    public DealFetchingManager(Listener listener,
                               SearchRepository subscriptionRepository,
                               AppConfiguration configuration,
                               ShippingAddressRepository shippingAddressRepository,
                               PagingConfig pagingConfig,
                               DealOffersLoader currencyFilter,
                               DealOfferFactory updateManager,
                               TutorialRepository offerRepository,
                               CommunicationSender communicationSender,
                               FetchTimeTracker fetchTimeTracker,
                               DealExpiryChecker expiryChecker,
                               TimeSource timeSource,
                               ContentTaskGroup conditions,
                               TimeoutObservable timeoutObservable,
                               ServiceTimeoutLogger timeoutLogger,
                               Logger logger,
                               CriteriaExpansionUseCase criteriaExpansion,
                               DealSource dealSource,
                               ApiKeyBanNotifier banNotifier,
                               CurrencyConversionManager currencyConversion) {
        this.listener = listener;
        this.subscriptionRepository = subscriptionRepository;
        this.configuration = configuration;
        this.shippingAddressRepository = shippingAddressRepository;
        this.pagingConfig = pagingConfig;
        this.currencyFilter = currencyFilter;
        this.updateManager = updateManager;
        this.offerRepository = offerRepository;
        this.communicationSender = communicationSender;
        this.fetchTimeTracker = fetchTimeTracker;
        this.expiryChecker = expiryChecker;
        this.timeSource = timeSource;
        this.conditions = conditions;
        this.timeoutObservable = timeoutObservable;
        this.timeoutLogger = timeoutLogger;
        this.logger = logger;
        this.criteriaExpansion = criteriaExpansion;
        this.dealSource = dealSource;
        this.banNotifier = banNotifier;
        this.currencyConversion = currencyConversion;
    }

    @Override
    public synchronized boolean isFetching() {
        return fetch != null;
    }

    /**
     * The fetch itself starts once the settings' conditions (Wi-Fi only, operating time frame)
     * hold; until then the run waits for them, within the same timeout.
     */
    @Override
    public synchronized void startFetching(DealFetchingServiceSettings settings) {
        if (fetch != null) {
            return;
        }
        logger.logInfo("DealFetchingManager - startFetching - " + settings);
        fetchTimeTracker.updateLastFetchStartTime();
        CompositeDisposable run = new CompositeDisposable();
        fetch = run;
        run.add(timeoutObservable.observeTimeouts().subscribe(timeout -> onTimeout(run)));
        conditions.setListener(new TaskGroup.Listener() {
            @Override
            public void onComplete() {
                fetchWhenConditionsHold(run, settings);
            }

            @Override
            public void onIncomplete() {
            }
        });
        conditions.load(settings);
        conditions.start();
        if (conditions.allComplete()) {
            fetchWhenConditionsHold(run, settings);
        } else {
            logger.logInfo("DealFetchingManager - waiting for the fetching conditions");
        }
    }

    private synchronized void fetchWhenConditionsHold(CompositeDisposable run, DealFetchingServiceSettings settings) {
        if (fetch != run || fetching == run) {
            return;
        }
        fetching = run;
        conditions.stop();
        // A subscription is due when its polling multiplier times the wake interval has passed
        // since it was last fetched.
        run.add(subscriptionRepository.getSubscriptions(true)
                .filter(subscription -> expiryChecker.isDue(settings.getElroNor(), (DealSubscription) subscription))
                .concatMapSingle(subscription -> fetchSubscription((DealSubscription) subscription))
                .toList()
                .flatMap(items -> banNotifier.notifyIfAllKeysBanned().onErrorComplete()
                        .andThen(notifiable().map(notify -> new Pair<>(items, notify))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fetched -> onFetched(run, fetched.first, fetched.second), error -> onFailed(run, error)));
    }

    @Override
    public synchronized void stopFetching() {
        if (fetch != null) {
            logger.logInfo("DealFetchingManager - stopFetching");
            conditions.stop();
            fetch.dispose();
            fetch = null;
        }
    }

    /**
     * The offers of one subscription that are new or changed, after they are stored. A failing
     * subscription is logged and gives no offers, so the others are still fetched.
     */
    private Single<DealOfferItem> fetchSubscription(DealSubscription subscription) {
        return Single.defer(() -> loadOffers(subscription))
                .flatMap(fetched -> mergeAndStore(subscription, fetched))
                .flatMap(item -> subscriptionRepository.save(DealSubscription.newBuilder(subscription)
                        .setLastMatchTime(timeSource.getCurrentTime()).build()).map(saved -> item))
                .onErrorReturn(error -> {
                    logger.logException(new IllegalStateException("DealFetchingManager - " + subscription.getName(), error));
                    return new DealOfferItem(subscription, new ArrayList<>());
                });
    }

    private Single<List> loadOffers(DealSubscription subscription) {
        PluginConfig plugin = configuration.createPlugin();
        long id = subscription.getId();
        // The global filter's excluded words and sellers join the subscription's own criteria.
        return criteriaExpansion.expandAll(subscription.getCriteria())
                .flatMap(criteria -> plugin.getConfig()
                        .fetchDeals(new SubscriptionRequest(withCriteria(subscription, (List<DealCriteria>) criteria),
                                        findExtra(plugin, subscription)), shippingAddressRepository.loadShippingAddress(),
                                pagingConfig.getNumberOfPages(), pagingConfig.getPageSize()))
                // Noted before the currency filter drops them (the dashboard's currency card).
                .flatMap(result -> checkConversion(subscription, ((DealOffersResult) result).getDealOffers())
                        .andThen(currencyFilter.getDealOffers(id, ((DealOffersResult) result).getDealOffers())));
    }

    /**
     * Deals in the device's currency are a sign of conversion only when the search's region prices
     * in another currency. A country without a currency (its format throws) checks nothing.
     */
    private Completable checkConversion(DealSubscription subscription, List offers) {
        return Completable.defer(() -> {
            Country device = Country.fromValue(Locale.getDefault().getCountry());
            return CurrencyConversionManager.currencyCodeOf(currencyConversion, device)
                    .equals(CurrencyConversionManager.currencyCodeOf(currencyConversion, subscription.getServiceLocation()))
                    ? Completable.complete() : currencyConversion.checkDealsForConversion(device, offers);
        }).onErrorComplete();
    }

    private Single<DealOfferItem> mergeAndStore(DealSubscription subscription, List fetched) {
        Single<List> pairs = offerRepository.observeTutorials(fetched);
        return pairs.flatMap(storedPairs -> ((Flowable<Object>) updateManager.observeUpdates(subscription.getId(), fetched))
                .toList()
                .flatMap(updates -> store(updates))
                .map(stored -> new DealOfferItem(subscription, toReport(storedLinks(storedPairs), stored))));
    }

    private Single<List> store(List<Object> updates) {
        return ((Flowable<Object>) offerRepository.syncTutorials((List) updates)).toList().map(stored -> (List) stored);
    }

    private static DealSubscription withCriteria(DealSubscription subscription, List<DealCriteria> criteria) {
        DealSubscription.Builder builder = DealSubscription.newBuilder(subscription).clearCriteria();
        for (DealCriteria each : criteria) {
            builder.addCriteria(each);
        }
        return builder.build();
    }

    /**
     * The extra the subscription keeps for the active plugin, or null when it has none.
     */
    private static PluginExtra findExtra(PluginConfig plugin, DealSubscription subscription) {
        for (PluginExtra extra : subscription.getPluginExtras()) {
            if (extra.getPluginId() == plugin.getId().getPluginId()) {
                return extra;
            }
        }
        return null;
    }

    /**
     * The links of the fetched offers that were already stored before this fetch.
     */
    private static Set<String> storedLinks(List pairs) {
        Set<String> links = new HashSet<>();
        for (Object item : pairs) {
            Pair pair = (Pair) item;
            if (pair.second != null) {
                links.add(((DealOffer) pair.first).getLink());
            }
        }
        return links;
    }

    /**
     * New offers (not stored before) and offers merged as UPDATED are reported; a stored offer
     * that only got a new end or update time is not.
     */
    private static List<DealOffer> toReport(Set<String> storedLinks, List stored) {
        List<DealOffer> report = new ArrayList<>();
        for (Object item : stored) {
            DealOffer offer = (DealOffer) item;
            if (offer.getStatus() == DealStatus.UPDATED || !storedLinks.contains(offer.getLink())) {
                report.add(offer);
            }
        }
        return report;
    }

    /**
     * The stored offers due to be notified that the notification chain lets through, one item per
     * subscription.
     */
    private Single<List<DealOfferItem>> notifiable() {
        return ((Flowable<Object>) dealSource.findNewDeals()).toList()
                .flatMap(due -> subscriptionRepository.getSubscriptions(true).toList()
                        .map(subscriptions -> bySubscription(subscriptions, due)));
    }

    private static List<DealOfferItem> bySubscription(List<DealSubscription> subscriptions, List<Object> offers) {
        List<DealOfferItem> items = new ArrayList<>();
        for (DealSubscription subscription : subscriptions) {
            List<DealOffer> own = new ArrayList<>();
            for (Object offer : offers) {
                if (((DealOffer) offer).getSubscriptionId() == subscription.getId()) {
                    own.add((DealOffer) offer);
                }
            }
            if (!own.isEmpty()) {
                items.add(new DealOfferItem(subscription, own));
            }
        }
        return items;
    }

    private void onFetched(CompositeDisposable run, List<DealOfferItem> items, List<DealOfferItem> notify) {
        List<DealOfferItem> found = new ArrayList<>();
        List<DealOffer> offers = new ArrayList<>();
        for (DealOfferItem item : items) {
            if (!item.getOffers().isEmpty()) {
                found.add(item);
                offers.addAll(item.getOffers());
            }
        }
        logger.logInfo("DealFetchingManager - fetched - subscriptions: " + items.size() + ", new or updated: " + offers.size());
        if (!finish(run)) {
            return;
        }
        if (!found.isEmpty()) {
            communicationSender.sendDeals(offers);
        }
        if (!notify.isEmpty()) {
            communicationSender.sendNotifications(notify);
        }
        communicationSender.sendFetched(new NotificationFeed("subscriptions: " + items.size() + ", new or updated: " + offers.size()));
        listener.onFinished();
    }

    private void onFailed(CompositeDisposable run, Throwable error) {
        logger.logException(new IllegalStateException("DealFetchingManager - fetch failed", error));
        if (finish(run)) {
            listener.onFinished();
        }
    }

    private void onTimeout(CompositeDisposable run) {
        if (!finish(run)) {
            return;
        }
        timeoutLogger.execute(Unit.INSTANCE).onErrorComplete().subscribe();
        listener.onFinished();
    }

    /**
     * Ends the given run if it is still the current one; false when it was stopped or has already
     * ended.
     */
    private synchronized boolean finish(CompositeDisposable run) {
        if (fetch != run) {
            return false;
        }
        fetch = null;
        conditions.stop();
        run.dispose();
        return true;
    }
}
