/*
 * Converts a FetchInterval to milliseconds by passing getSeconds through
 * TimeUnit.SECONDS.toMillis. The shared INSTANCE serves as a map function, and apply casts each
 * item to FetchInterval, so an interval of 30 seconds becomes 30000.
 */
package app.elronor;

import io.reactivex.rxjava3.functions.Function;

import model.FetchInterval;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

final class FetchIntervalToMillis implements Function {
    public static final FetchIntervalToMillis INSTANCE = new FetchIntervalToMillis();

    public final Long toMillis(FetchInterval fetchIntervalType) {
        Intrinsics.checkNotNullParameter(fetchIntervalType, "fetchIntervalType");
        return Long.valueOf(TimeUnit.SECONDS.toMillis(fetchIntervalType.getSeconds()));
    }

    @Override
    public Object apply(Object t) {
        return toMillis((FetchInterval) t);
    }
}
