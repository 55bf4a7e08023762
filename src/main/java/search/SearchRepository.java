package search;

import app.deals2.DealSubscription;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * The saved subscriptions (searches the app follows).
 */
public interface SearchRepository {

    /**
     * All subscriptions, one item each, by name.
     */
    Flowable<DealSubscription> getSubscriptions();

    Flowable<DealSubscription> getSubscriptions(boolean onlyEnabled);

    /**
     * Subscriptions whose name contains the text (any case) and, when a group name is given, of
     * that group. Empty text or group adds no condition.
     */
    Flowable<DealSubscription> search(String name, String groupName);

    /**
     * Saves under the subscription's id, or under a new id when the id is negative; emits the
     * saved subscription.
     */
    Single<DealSubscription> save(DealSubscription dealSubscription);

    /**
     * Empty when no subscription has this id.
     */
    Maybe<DealSubscription> getSubscription(long id);

    Completable removeAll(List<DealSubscription> dealSubscriptions);

    /**
     * The number of subscriptions, or of enabled ones.
     */
    Single<Long> count(boolean countEnabled);
}
