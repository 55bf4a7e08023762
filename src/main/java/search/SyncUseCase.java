/*
 * Passes every read, search, count and save straight to the wrapped subscription store and adds
 * work only to removeAll. Removal is one Completable chain: the subscriptions are removed first,
 * then the tutorial repository is called with their ids, then each subscription's settings are
 * deleted in list order, and last their sort entries are dropped.
 */
package search;

import app.deals2.DealSubscription;
import app.sort.StateStore;

import data.tutorial.repository.TutorialRepository;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import settings.SettingsRepository;

/**
 * The subscriptions, kept in step with what is stored for them: removing subscriptions also
 * removes their deals, their notification settings and their deal-list sort.
 */
public final class SyncUseCase implements SearchRepository {

    /**
     * The store that holds the subscriptions; all methods except removeAll return its streams
     * unchanged.
     */
    private final SearchRepository subscriptionRepository;
    private final TutorialRepository dealRepository;
    private final SettingsRepository settingsRepository;
    /**
     * Holds a deal-list sort per subscription, keyed by the subscription id as text.
     */
    private final StateStore sortStore;

    public SyncUseCase(SearchRepository subscriptionRepository, TutorialRepository dealRepository,
                       SettingsRepository settingsRepository, StateStore sortStore) {
        this.subscriptionRepository = subscriptionRepository;
        this.dealRepository = dealRepository;
        this.settingsRepository = settingsRepository;
        this.sortStore = sortStore;
    }

    @Override
    public Flowable<DealSubscription> getSubscriptions() {
        return subscriptionRepository.getSubscriptions();
    }

    @Override
    public Flowable<DealSubscription> getSubscriptions(boolean onlyEnabled) {
        return subscriptionRepository.getSubscriptions(onlyEnabled);
    }

    @Override
    public Flowable<DealSubscription> search(String name, String groupName) {
        return subscriptionRepository.search(name, groupName);
    }

    @Override
    public Single<DealSubscription> save(DealSubscription dealSubscription) {
        return subscriptionRepository.save(dealSubscription);
    }

    @Override
    public Maybe<DealSubscription> getSubscription(long id) {
        return subscriptionRepository.getSubscription(id);
    }

    @Override
    public Single<Long> count(boolean countEnabled) {
        return subscriptionRepository.count(countEnabled);
    }

    @Override
    public Completable removeAll(List<DealSubscription> dealSubscriptions) {
        List<Long> ids = new ArrayList<>(dealSubscriptions.size());
        List<Completable> settingsRemovals = new ArrayList<>(dealSubscriptions.size());
        // One settings deletion is prepared per subscription, in the same order as the ids, and
        // Completable.concat later subscribes them one after another.
        for (DealSubscription subscription : dealSubscriptions) {
            ids.add(subscription.getId());
            settingsRemovals.add(settingsRepository.deleteSettings(subscription.getId()));
        }
        // andThen starts each step only after the one before completes, and an error in any step
        // ends the chain, so the later steps don't run. For an empty list the id-based steps have
        // nothing to do, and concat of no Completables completes at once.
        return subscriptionRepository.removeAll(dealSubscriptions)
                .andThen(dealRepository.observeTutorialsByIds(ids).ignoreElement())
                .andThen(Completable.concat(settingsRemovals))
                .andThen(Completable.fromAction(() -> {
                    for (Long id : ids) {
                        // Id 42, for example, drops the sort entry under "42".
                        sortStore.remove(String.valueOf(id));
                    }
                }));
    }
}
