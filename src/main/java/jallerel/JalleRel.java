/*
 * Contract: a Completable search over subscriptions and a Flowable from getNames.
 */
package jallerel;

import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

public interface JalleRel {
    io.reactivex.rxjava3.core.Completable search(List subscriptions);

    Flowable getNames();
}
