/*
 * Produces the stream of new deal offers. It loads offers from the repository for the current
 * time, attaches each offer's subscription settings and lets the notification chain update each
 * offer. It then syncs the updated batch back to the repository, keeps only notifiable offers and
 * passes them through the duplicate filter. Settings are cached per call by subscription id, so
 * offers that share a subscription can reuse a single lookup. When either list is empty the result
 * completes without emitting, and the later steps, including the sync, are skipped.
 */
package app.offer.feed;

import app.deals2.DealOffer;
import android.util.Pair;
import app.selvetra.DealNotificationChain;
import app.locator.TimeSource;

import dk.zenvira.OrChainHandler;

import data.tutorial.repository.TutorialRepository;

import model.DealContext;

import deals.DealSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import settings.SettingsRepository;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

public class OfferFeedSource implements DealSource {
    private final TimeSource clock;
    private final TutorialRepository offerRepository;
    private final SettingsRepository offerSource;
    private final DealNotificationChain offerDetailBuilder;
    private final DuplicateOfferFilter presenter;

    public OfferFeedSource(SettingsRepository offerSource,
                           TutorialRepository offerRepository,
                           TimeSource clock,
                           DealNotificationChain offerDetailBuilder,
                           DuplicateOfferFilter presenter) {
        this.offerSource = offerSource;
        this.offerRepository = offerRepository;
        this.clock = clock;
        this.offerDetailBuilder = offerDetailBuilder;
        this.presenter = presenter;
    }

    @Override // deals.DealSource
    public synchronized Flowable findNewDeals() {
        // A fresh map per call keeps cached settings from carrying over between runs.
        Map map = new HashMap();
        // Read once, so every offer in this run is loaded against the same instant.
        long serverTime = clock.getCurrentTime();
        return offerRepository.deleteTutorial(serverTime)
                .flatMapSingle(offer -> fetchOfferWithCache(map, (DealOffer) offer))
                .map(pair -> buildOffer((Pair) pair))
                .toList()
                .filter(offers -> hasOffers((List) offers))
                .flatMapSingle(offers -> fetchOffers((List) offers))
                .flattenAsFlowable(offers -> asIterable((List) offers))
                .filter(offer -> ((DealOffer) offer).isNotifiable())
                .toList()
                .filter(offer -> hasAnyOffers((List) offer))
                .flatMapPublisher(offers -> presenter.filterDuplicates((List) offers));
    }

    private SingleSource fetchOfferWithCache(Map map, DealOffer model) {
        // On a cache hit the stored settings are reused through Single.just, and no settings
        // request is made.
        if (map.containsKey(model.getSubscriptionId())) {
            return Single.just(toPair(model, (DealContext) map.get(model.getSubscriptionId())));
        }
        return offerSource.observeSettings(model.getSubscriptionId())
                .map(it -> toPair(model, (DealContext) it))
                .map(pair -> cacheOffer(map, model, (Pair) pair));
    }

    private static Pair toPair(DealOffer model, DealContext conditions) {
        return new Pair(model, conditions);
    }

    private static Pair cacheOffer(Map map, DealOffer model, Pair pair) {
        map.put(model.getSubscriptionId(), pair.second);
        return pair;
    }

    private DealOffer buildOffer(Pair pair) throws OrChainHandler.ThrowingHandler.HandleException {
        // A HandleException thrown by the chain becomes an error signal of the stream, since
        // RxJava functions may throw.
        return offerDetailBuilder.check((DealOffer) pair.first, (DealContext) pair.second).getUpdatedDealOffer();
    }

    private static boolean hasOffers(List offers) {
        return offers.size() > 0;
    }

    private SingleSource fetchOffers(List offers) {
        // The sync results are awaited and then discarded; the list passed on downstream is the
        // one that was given in.
        return offerRepository.syncTutorials(offers).toList().map(ignored -> selectFirst(offers, (List) ignored));
    }

    private static Iterable asIterable(List list) {
        return list;
    }

    private static List selectFirst(List offers, List ignored) {
        return offers;
    }

    private static boolean hasAnyOffers(List offers) {
        return offers.size() > 0;
    }
}
