package app.rx;

import disposables.Disposable;

/**
 * Like TerminalObserver, but also handed a Disposable when subscribed.
 */
public interface SubscriptionObserver {

    void onComplete();

    void onSubscribe(Disposable disposable);

    void onError(Throwable throwable);
}
