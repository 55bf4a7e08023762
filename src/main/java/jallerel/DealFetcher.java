/*
 * Contract: a Completable fetch for subscriptions and a Flowable from get.
 */
package jallerel;

import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

public interface DealFetcher {
    io.reactivex.rxjava3.core.Completable fetch(List subscriptions);

    Flowable get();
}
