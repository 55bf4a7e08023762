/*
 * Supplies a constant timeout; fromCallable defers reading it until subscription, and each
 * subscriber receives the value passed to the constructor.
 */
package app.fetch.timeout;

import io.reactivex.rxjava3.core.Single;

public class FixedTimeout implements TimeoutCalculator {
    private final int timeout;

    public FixedTimeout(int timeout) {
        this.timeout = timeout;
    }

    private Integer getTimeout() {
        return timeout;
    }

    @Override
    public Single<Integer> getMinTimeout() {
        return Single.fromCallable(() -> {
            return getTimeout();
        });
    }


}
