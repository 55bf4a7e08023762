/*
 * Sets a stored subscription's enabled flag: it reloads the subscription by id, copies it with the
 * new flag, saves the copy and, once the save succeeds, clears the deals cache. Nothing runs until
 * the returned Maybe is subscribed, and it emits the saved subscription.
 */
package subscriptions;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import cache.CacheClearer;

import kotlin.jvm.internal.Intrinsics;

import app.deals2.DealSubscription;

import search.SearchRepository;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.SingleSource;

public final class SubscriptionDealsFetcherFlow {
    private final CacheClearer dealsFetcher;
    private final SearchRepository subscriptionRepository;

    public SubscriptionDealsFetcherFlow(SearchRepository subscriptionRepository2, CacheClearer dealsFetcher2) {
        Intrinsics.checkNotNullParameter(subscriptionRepository2, "subscriptionRepository");
        Intrinsics.checkNotNullParameter(dealsFetcher2, "dealsFetcher");
        this.subscriptionRepository = subscriptionRepository2;
        this.dealsFetcher = dealsFetcher2;
    }

    public final Maybe<DealSubscription> fetchDeals(DealSubscription subscription, boolean enabled) {
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        // The stored copy is used, not the passed-in object, so only its id matters; if nothing is
        // stored under that id the Maybe completes empty and nothing is saved or cleared.
        Maybe flatMapSingle = this.subscriptionRepository.getSubscription(subscription.getId()).map(new SubscriptionFlagMapper(enabled)).flatMapSingle(new Function() {
            public final SingleSource saveAndRefresh(DealSubscription it) {
                // The cache is cleared only after the save succeeds; a failed save errors the
                // Maybe and leaves the cache as it was.
                return SubscriptionDealsFetcherFlow.this.getSubscriptionRepository().save(it).doOnSuccess(new SavedSubscriptionRefresher(SubscriptionDealsFetcherFlow.this));
            }

            @Override
            public Object apply(Object o) {
                return saveAndRefresh((DealSubscription) o);
            }
        });
        Intrinsics.checkNotNullExpressionValue(flatMapSingle, "flatMapSingle(...)");
        return flatMapSingle;
    }

    private final CacheClearer getDealsFetcher() {
        return this.dealsFetcher;
    }

    private final SearchRepository getSubscriptionRepository() {
        return this.subscriptionRepository;
    }

    /**
     * Builds a copy of the loaded subscription through DealSubscription.Builder with the enabled
     * flag set to the value captured at construction.
     */
    static final class SubscriptionFlagMapper implements Function {
        final boolean enabled;

        SubscriptionFlagMapper(boolean z) {
            this.enabled = z;
        }

        public final DealSubscription mapSubscription(DealSubscription subscriptionFromRepository) {
            Intrinsics.checkNotNullParameter(subscriptionFromRepository, "subscriptionFromRepository");
            return new DealSubscription.Builder(subscriptionFromRepository).setEnabled(this.enabled).build();
        }

        @Override
        public Object apply(Object o) {
            return mapSubscription((DealSubscription) o);
        }
    }

    /**
     * Runs as the save's success side effect; apart from the null check it ignores the saved
     * subscription and clears the CacheClearer held by the flow.
     */
    static final class SavedSubscriptionRefresher implements Consumer {
        final SubscriptionDealsFetcherFlow flow;

        SavedSubscriptionRefresher(SubscriptionDealsFetcherFlow flow2) {
            this.flow = flow2;
        }

        public final void onSubscriptionSaved(DealSubscription it) {
            Intrinsics.checkNotNullParameter(it, "it");
            this.flow.getDealsFetcher().clear();
        }

        @Override
        public void accept(Object o) {
            onSubscriptionSaved((DealSubscription) o);
        }
    }
}
