/*
 * Collects the subscription ids of the stored deals and the ids of the existing subscriptions,
 * both as lists, then keeps the deal ids missing from the second list. When none are left, the
 * result is 0 and the repository is not called. Otherwise the ids go to the deal repository, and
 * its Single is returned as the count.
 */
package cleanup;

import java.util.ArrayList;
import java.util.List;

import app.deals2.DealSubscription;
import search.SearchRepository;
import data.tutorial.repository.TutorialRepository;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

/**
 * Deletes the stored deals whose subscription no longer exists and reports how many it deleted.
 */
public final class DealsWithoutSubscriptionCleanup {

    private final TutorialRepository dealOfferRepository;
    private final SearchRepository subscriptionRepository;

    public DealsWithoutSubscriptionCleanup(TutorialRepository dealOfferRepository, SearchRepository subscriptionRepository) {
        this.dealOfferRepository = dealOfferRepository;
        this.subscriptionRepository = subscriptionRepository;
    }

    public Single<Integer> cleanup() {
        // The distinct subscription ids of the stored deals, and the ids of the subscriptions.
        Single<List<Object>> dealSubscriptionIds = ((Flowable<Object>) (Flowable) dealOfferRepository.getAllTutorials()).toList();
        Single<List<Object>> subscriptionIds = ((Flowable<Object>) (Flowable) subscriptionRepository.getSubscriptions())
                .map(subscription -> (Object) ((DealSubscription) subscription).getId())
                .toList();
        // zip waits for both lists, and removeAll drops every occurrence of an existing id. For
        // example, deal ids [3, 3, 7] with subscriptions [3] leave [7].
        return Single.zip(dealSubscriptionIds, subscriptionIds, (dealIds, existingIds) -> {
            List<Object> orphanIds = new ArrayList<>(dealIds);
            orphanIds.removeAll(existingIds);
            return orphanIds;
        }).flatMap(orphanIds -> orphanIds.isEmpty()
                ? Single.just(0)
                : (Single<Integer>) dealOfferRepository.observeTutorialsByIds((List) orphanIds));
    }
}
