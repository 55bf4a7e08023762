/*
 * Singleton that builds the app's composite logger. In debug mode it combines an Android logger, a
 * file logger and a Crashlytics logger; otherwise it uses Crashlytics alone. Both variants share
 * LoggingEnabledProvider as their on/off switch. The class implements KoinComponent so that the
 * provider can reach the Koin container through INSTANCE.
 */
package app.logging2;

import android.content.Context;

import app.log.AndroidLogger;
import app.log.CompositeLogger;
import app.log.FileLogger;
import app.log.Logger;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;

import org.koin.core.component.KoinComponent;

public final class LoggerFactory implements KoinComponent {
    public static final LoggerFactory INSTANCE = new LoggerFactory();

    private LoggerFactory() {}

    private final Function0 isEnabledSupplier() {
        return LoggingEnabledProvider.INSTANCE;
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public final Logger createLogger(boolean debug, Context context, FirebaseCrashlytics crashlytics) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(crashlytics, "crashlytics");
        // getExternalFilesDir(null) returns null when shared storage is unavailable, and that null
        // is passed to FileLogger as is.
        return debug ? new CompositeLogger(this.isEnabledSupplier(), new AndroidLogger(), new FileLogger(context.getExternalFilesDir((String)null)), new CrashlyticsLogger(crashlytics)) : new CompositeLogger(this.isEnabledSupplier(), new CrashlyticsLogger(crashlytics));
    }
}
