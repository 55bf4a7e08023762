/*
 * Logger that writes every call to Android's debug log under the tag Deal, turning keys, values
 * and exceptions into one message string. Info messages also go to the debug level, and no call
 * here checks a verbose setting.
 */
package app.log;

import android.util.Log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AndroidLogger implements Logger {
    /**
     * Companion with no members; its marker constructor only forwards to the private one.
     */
    public static final Companion Companion = new Companion(null);

    public AndroidLogger() {
    }

    @Override
    public void logKeyValue(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        Log.d("Deal", "Logging key: " + key + " - value: " + value);
    }

    @Override
    public void logDebug(String messageFormat) {
        Intrinsics.checkNotNullParameter(messageFormat, "messageFormat");
        Log.d("Deal", messageFormat);
    }

    @Override
    public void logInfo(String messageFormat) {
        Intrinsics.checkNotNullParameter(messageFormat, "messageFormat");
        Log.d("Deal", messageFormat);
    }

    @Override
    public void logVerboseException(Exception e, Function0 sendReport) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Only the exception's string form is logged; sendReport is left to the caller, and
        // CompositeLogger runs it itself before delegating.
        Log.d("Deal", "Logging verbose exception: " + e);
    }

    @Override
    public void logException(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        Log.d("Deal", "Logging exception: " + throwable);
    }

    @Override
    public void logLong(String key, Long value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A null value is accepted and printed as null, while logKeyValue rejects a null value.
        Log.d("Deal", "Logging key: " + key + " - value: " + value);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
