package subscriptionapi;

import app.deals2.RemoteSubscription;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

/**
 * The signed-in user's backed-up subscriptions (implemented by subscriptions2.SubscriptionRepository).
 */
public interface SubscriptionApi {

    /** Stores a backup; empty when nobody is signed in. */
    Maybe<RemoteSubscription> add(RemoteSubscription subscription);

    /** The stored backups, one by one. */
    Flowable<RemoteSubscription> observe();

    Completable removeAsync(RemoteSubscription subscription);
}
