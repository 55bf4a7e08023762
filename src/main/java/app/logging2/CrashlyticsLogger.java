/*
 * A Logger that writes to FirebaseCrashlytics: key-value pairs and longs become custom keys, debug
 * and info messages go to the crash log, and exceptions are recorded as non-fatal.
 */
package app.logging2;

import app.log.Logger;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class CrashlyticsLogger implements Logger {

    private final FirebaseCrashlytics crashlytics;

    public CrashlyticsLogger(FirebaseCrashlytics crashlytics) {
        Intrinsics.checkNotNullParameter(crashlytics, "crashlytics");
        this.crashlytics = crashlytics;
    }

    @Override
    public void logKeyValue(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.crashlytics.setCustomKey(key, value);
    }

    /**
     * Debug and info lines are written the same way; messageFormat is logged as given, with
     * nothing substituted.
     */
    @Override
    public void logDebug(String messageFormat) {
        Intrinsics.checkNotNullParameter(messageFormat, "messageFormat");
        this.crashlytics.log(messageFormat);
    }

    @Override
    public void logInfo(String messageFormat) {
        Intrinsics.checkNotNullParameter(messageFormat, "messageFormat");
        this.crashlytics.log(messageFormat);
    }

    /**
     * The duration supplier is never called; the exception is simply recorded through
     * logException.
     */
    @Override
    public void logVerboseException(Exception e, Function0 duration) {
        Intrinsics.checkNotNullParameter(e, "e");

        logException(e);
    }

    @Override
    public void logException(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        this.crashlytics.recordException(throwable);

    }

    @Override
    public void logLong(String key, Long value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A null Long fails here with a NullPointerException before it reaches setCustomKey.
        Intrinsics.checkNotNull(value);
        this.crashlytics.setCustomKey(key, value);
    }
}
