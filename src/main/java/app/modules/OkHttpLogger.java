package app.modules;

import ay.HttpLoggingInterceptor;
import app.log.GlobalLogger;
import rw.Intrinsics;

public final class OkHttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(final String message) {
        Intrinsics.h(message, "message");
        GlobalLogger.getLogger().logInfo("OkHttp: " + message);
    }

    OkHttpLogger() {}
}
