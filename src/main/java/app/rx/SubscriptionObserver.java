/*
 * Callback contract receiving a Disposable on subscribe, then completion or error, never values.
 */
package app.rx;

import io.reactivex.rxjava3.disposables.Disposable;

public interface SubscriptionObserver {

    void onComplete();

    void onSubscribe(Disposable disposable);

    void onError(Throwable throwable);
}
