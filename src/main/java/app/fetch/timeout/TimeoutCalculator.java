package app.fetch.timeout;

import app.rx.Single;

/**
 * Asynchronous source of a fetch timeout. TimeoutObservable treats the value as seconds.
 */
public interface TimeoutCalculator {

    Single<Integer> getMinTimeout();
}
