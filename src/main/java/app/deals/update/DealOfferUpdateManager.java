/*
 * Turns incoming offer updates for one subscription into merged offers. observeUpdates looks up
 * the subscription and, only if it exists, reads a number from the offer repository for the
 * statuses NEW, UPDATED and ENDING_SOON. It then hands that number with the loaded offers to
 * OfferPairsMapper, whose chain of PairsFilter, PairsToIterable and PairToOfferUpdate feeds each
 * old and new offer pair into updateDealOffer. The static accessors let those package classes
 * reach the private repository, the count filter and the update method.
 */
package app.deals.update;

import java.util.Collection;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;

import kotlin.collections.CollectionsKt;

import analytics.Analytics;
import events.AnalyticsEvent;
import app.mitera.SellaRoStatusOption;
import app.deals.filter.ExistingDealsCountFilter;
import app.deals2.DealOffer;
import app.deals2.DealStatus;
import app.deals2.DealSubscription;
import app.filter3.EventFilter;
import app.log.Logger;
import app.offer.UpdatedFieldsDetector;
import search.SearchRepository;
import data.tutorial.repository.TutorialRepository;
import dealupdate.DealOfferFactory;
import dealupdate.DealOfferMerger;
import org.reactivestreams.Publisher;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

/**
 * This class handles application of a {@link DealOffer} update to a {@link DealOffer}
 * already loaded from database.
 */
public final class DealOfferUpdateManager implements DealOfferFactory {

    private final SearchRepository subscriptionRepository;
    private final TutorialRepository offerRepository;
    private final UpdatedFieldsDetector fieldsDetector;
    private final EventFilter dealOfferUpdateFilter;
    private final DealOfferMerger dealOfferUpdater;
    private final ExistingDealsCountFilter noExistingDealsFilter;
    private final Logger logger;
    private final Analytics analytics;

    public DealOfferUpdateManager(SearchRepository subscriptionRepository,
                                  TutorialRepository offerRepository,
                                  UpdatedFieldsDetector fieldsDetector,
                                  EventFilter dealOfferUpdateFilter,
                                  DealOfferMerger dealOfferUpdater,
                                  ExistingDealsCountFilter noExistingDealsFilter,
                                  Logger logger,
                                  Analytics analytics) {
        this.subscriptionRepository = subscriptionRepository;
        this.offerRepository = offerRepository;
        this.fieldsDetector = fieldsDetector;
        this.dealOfferUpdateFilter = dealOfferUpdateFilter;
        this.dealOfferUpdater = dealOfferUpdater;
        this.noExistingDealsFilter = noExistingDealsFilter;
        this.logger = logger;
        this.analytics = analytics;
    }

    /**
     * Entry point for PairToOfferUpdate. A null result from updateDealOffer makes that Maybe
     * complete empty, so filtered updates are never emitted.
     */
    public static final DealOffer applyUpdate(DealOfferUpdateManager manager, DealOffer oldDealOffer, DealOffer newDealOffer) {
        return manager.updateDealOffer(oldDealOffer, newDealOffer);
    }

    public static final ExistingDealsCountFilter getNoExistingDealsFilter(DealOfferUpdateManager manager) {
        return manager.noExistingDealsFilter;
    }

    public static final TutorialRepository getOfferRepository(DealOfferUpdateManager manager) {
        return manager.offerRepository;
    }

    /**
     * Updates the old deal offer with a new one.
     *
     * @param oldDealOffer the old (already present in database) {@link DealOffer}
     * @param newDealOffer the new {@link DealOffer}
     * @return the updated {@link DealOffer}, or {@code null} if the update was filtered
     */
    private DealOffer updateDealOffer(DealOffer oldDealOffer, DealOffer newDealOffer) {
        // With no new offer, the old one is returned as is, and no diff, filter or merge runs.
        if (newDealOffer != null) {
            // The diff is computed once and shared by the filter and the merger, so both judge the
            // same changed fields.
            List fieldsDiff = fieldsDetector.detectChanges(oldDealOffer, newDealOffer);

            boolean filtered = dealOfferUpdateFilter.filter(newDealOffer, oldDealOffer, fieldsDiff);
            // A filtered update is logged, counted under the DealOfferUpdateFilter analytics event
            // and reported as a verbose exception before null is returned.
            if (filtered) {
                logger.logInfo("AppDealOfferUpdateManager - filtered - " + newDealOffer + " -> " + oldDealOffer);
                analytics.logEvent(new AnalyticsEvent("DealOfferUpdateFilter"));
                Logger.LoggerDefaults.logVerboseException(logger, new Exception("DealOfferUpdateFilter"), null, 2, null);
                return null;
            }

            // The merger receives the same diff the filter approved.
            return dealOfferUpdater.mergeDealOffer(oldDealOffer, newDealOffer, fieldsDiff);
        }

        return oldDealOffer;
    }

    /**
     * Load a list of deal offers and apply received updates to them.
     * @param subscriptionId the id of the deal subscription
     * @param loadedOffers the current list of deal offers.
     * @return the list of updated deal offers
     */
    @Override
    public Flowable observeUpdates(Long subscriptionId,
                                     List loadedOffers) {
        // The boxed Long is unboxed here, so a null subscriptionId throws NullPointerException
        // before anything subscribes.
        return loadDealOffers(subscriptionId, loadedOffers);
    }

    public Flowable loadDealOffers(final long id, final List dealOffers) {
        // If this Maybe completes empty, flatMapPublisher yields an empty Flowable, and no offers
        // are read or updated.
        Maybe dealSubscriptionPublisher = subscriptionRepository.getSubscription(id);

        return dealSubscriptionPublisher.flatMapPublisher(new Function() {
            public final Publisher loadOffers(DealSubscription dealSubscription) {
                // The status option restricts the query to NEW, UPDATED and ENDING_SOON, and the
                // value the query emits becomes the new count in OfferPairsMapper.
                return
                    getOfferRepository(DealOfferUpdateManager.this)
                        .observeStepsById(
                            id,
                            (Collection) CollectionsKt.listOf(
                                new SellaRoStatusOption(
                                    CollectionsKt.listOf(new DealStatus[]{
                                        DealStatus.NEW,
                                        DealStatus.UPDATED,
                                        DealStatus.ENDING_SOON})
                                )
                            )
                        )
                        .flatMapPublisher(new OfferPairsMapper(
                                DealOfferUpdateManager.this,
                                dealOffers,
                                id)
                        );
            }

            // Untyped Function bridge: it casts the emitted subscription and delegates to
            // loadOffers.
            @Override
            public Object apply(Object obj) {
                return loadOffers((DealSubscription) obj);
            }
        });
    }
}
