/*
 * Turns a calculated timeout into a one-shot delay. It waits for the calculator's Single, logs the
 * value, then emits a single tick after that many seconds on the scheduler returned by
 * getLanguage2(). An error from the calculator ends the returned Observable with that error and no
 * tick.
 */
package app.fetch.timeout;

import app.locale.LocaleProvider;

import app.log.Logger;

import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

public final class TimeoutObservable {
    private final TimeoutCalculator timeoutCalculator;
    private final LocaleProvider schedulerProvider;
    private final Logger logger;

    public TimeoutObservable(TimeoutCalculator timeoutCalculator, LocaleProvider schedulerProvider, Logger logger) {
        Intrinsics.checkNotNullParameter(timeoutCalculator, "timeoutCalculator");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.timeoutCalculator = timeoutCalculator;
        this.schedulerProvider = schedulerProvider;
        this.logger = logger;
    }

    public final Observable<Long> observeTimeouts() {
        // flatMapObservable starts the timer only after the Single succeeds, so a timeout of 10
        // produces one emission of 0L about ten seconds after the value arrives.
        Observable observable = this.timeoutCalculator.getMinTimeout().flatMapObservable((new Function() {

            public final ObservableSource<Long> observeTimeout(int timeout) {
                logger.logInfo("TimeoutObservable - timeout - setupFetchTimeout - timeout: " + timeout);

                // Emits once after the timeout in seconds
                return Observable.interval(timeout, TimeUnit.SECONDS, schedulerProvider.getLanguage2()).take(1L);
            }

            @Override
            public Object apply(Object o) {
                // The boxed Integer is unwrapped through Number.intValue before the timer is
                // built.
                return observeTimeout(((Number) o).intValue());
            }
        }));

        Intrinsics.checkNotNullExpressionValue(observable, "flatMapObservable(...)");

        return observable;

    }


}
