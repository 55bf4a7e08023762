/*
 * Common source of a timeout value that TimeoutObservable treats as seconds.
 */
package app.fetch.timeout;

import io.reactivex.rxjava3.core.Single;

public interface TimeoutCalculator {

    Single<Integer> getMinTimeout();
}
