/*
 * Chooses between a fixed timeout and a count-based timeout from remote configuration values, then
 * forwards to the chosen calculator. Each getMinTimeout call builds a new calculator, so changed
 * configuration values take effect on the next call without rebuilding this object. In DYNAMIC
 * mode the count comes from the repository's count(true) Single and is logged before
 * DynamicTimeout scales it.
 */
package app.fetch.timeout;

import app.log.Logger;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import io.reactivex.rxjava3.functions.Function;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import search.SearchRepository;

import io.reactivex.rxjava3.core.Single;

public final class PreferenceTimeoutCalculator implements TimeoutCalculator {
    private final RemotePreferenceManager remotePreferenceManager;
    private final SearchRepository dealRepository;
    private final Logger logger;

    public PreferenceTimeoutCalculator(RemotePreferenceManager remotePreferenceManager, SearchRepository dealRepository, Logger logger) {
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
        Intrinsics.checkNotNullParameter(dealRepository, "dealRepository");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.remotePreferenceManager = remotePreferenceManager;
        this.dealRepository = dealRepository;
        this.logger = logger;
    }

    private final TimeoutCalculator createCalculator() {
        // TIMEOUT_MIN_TIME is the timeout itself in FIXED mode and the lower bound in DYNAMIC
        // mode; the stored long is narrowed to int.
        int minTime = (int) remotePreferenceManager.getLong(RemoteConfigKey.TIMEOUT_MIN_TIME);
        // A mode value that matches no TimeoutMode falls back to FIXED inside fromValue.
        TimeoutMode mode = TimeoutMode.fromValue((int) remotePreferenceManager.getLong(RemoteConfigKey.TIMEOUT_MODE));
        Intrinsics.checkNotNull(mode);

        TimeoutCalculator calculator;

        switch (mode) {
            case FIXED:
                calculator = new FixedTimeout(minTime);
                break;
            case DYNAMIC:
                // The mapping only logs the count and passes it through unchanged, so
                // DynamicTimeout sees the same value.
                calculator = new DynamicTimeout(minTime, dealRepository.count(true).map((new Function() {
                    public final Long logSubscriptionCount(long count) {
                        logger.logInfo("DealFetchingManager - PreferenceTimeoutCalculator -  timeout - subscriptions: " + count);
                        return count;
                    }

                    @Override
                    public Object apply(Object o) {
                        return logSubscriptionCount(((Number) o).longValue());
                    }
                })));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return calculator;

    }

    @Override
    public Single<Integer> getMinTimeout() {
        Single minTimeout = this.createCalculator().getMinTimeout();

        Intrinsics.checkNotNullExpressionValue(minTimeout, "getMinTimeout(...)");

        return minTimeout;
    }


}
