package app.elronor;

import av.i_2;

import deals.FetchIntervalType;

import java.util.concurrent.TimeUnit;

import rw.m_2;

final class FetchIntervalToMillis implements i_2 {
    public static final FetchIntervalToMillis INSTANCE = new FetchIntervalToMillis();

    public final Long toMillis(FetchIntervalType fetchIntervalType) {
        m_2.h(fetchIntervalType, "fetchIntervalType");
        // Seconds become milliseconds, e.g. 900 seconds gives 900000. TimeUnit saturates at
        // Long.MAX_VALUE instead of overflowing.
        return Long.valueOf(TimeUnit.SECONDS.toMillis(fetchIntervalType.getSeconds()));
    }

    @Override
    public Object apply(Object t) {
        return toMillis((FetchIntervalType) t);
    }
}
