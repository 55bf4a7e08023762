/*
 * Forwards each OkHttp log line from the desktop client to the global logger at info level, with
 * an "OkHttp: " prefix.
 */
package app.modules;

import okhttp3.logging.HttpLoggingInterceptor;
import app.log.GlobalLogger;
import kotlin.jvm.internal.Intrinsics;

public final class DesktopHttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(final String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        GlobalLogger.getLogger().logInfo("OkHttp: " + message);
    }

    DesktopHttpLogger() {}
}
