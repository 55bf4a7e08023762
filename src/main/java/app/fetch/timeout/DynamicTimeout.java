/*
 * Derives a timeout from a count read from a Single; the value is computed when that Single emits,
 * so it reflects the count at that moment.
 */
package app.fetch.timeout;

import io.reactivex.rxjava3.core.Single;

public class DynamicTimeout implements TimeoutCalculator {
    private final int minTimeout;
    private final Single<Long> subscriptions;

    public DynamicTimeout(int minTimeout, Single<Long> subscriptions) {
        this.minTimeout = minTimeout;
        this.subscriptions = subscriptions;
    }

    // Two per subscription, kept between the minimum and 30
    private Integer computeTimeout(Long subscriptions) {
        int timeout = (int) (subscriptions * (long) 2);

        // The minimum is checked first. With a minimum of 5: 1 subscription gives 2 and returns 5,
        // 10 gives 20, and 20 gives 40 and returns 30.
        if (timeout < this.minTimeout) {
            return minTimeout;
        } else if (timeout > (int) 30) {
            return (int) 30;
        } else {
            return timeout;
        }
    }

    @Override
    public Single<Integer> getMinTimeout() {
        return subscriptions.map(this::computeTimeout);
    }
}
