/*
 * Starts the deal-fetching foreground service with a settings object and the process-wide service
 * constants, both packed into one config extra on the intent. The constants live in a static field
 * that initServiceConstants must fill once before any start call; reading them earlier throws. On
 * Android 12 and later a start refused by the system is caught, and a timestamp preference, a
 * logged exception and an analytics event are recorded instead of letting the refusal propagate.
 */
package app.fetching;

import android.app.ForegroundServiceStartNotAllowedException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.locator.TimeSource;
import app.log.Logger;

import com.dramevik.dealstracker.fetchingservice.DealFetchingService;

import app.valtedor.config.DealFetchingServiceConfig;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import org.koin.java.KoinJavaComponent;

import analytics.Analytics;

import kotlin.jvm.internal.Intrinsics;

import events.AnalyticsEvent;

public final class DealFetchingServiceStarter {
    /**
     * Single shared instance, since the constructor is private.
     */
    public static final DealFetchingServiceStarter INSTANCE = new DealFetchingServiceStarter();
    /**
     * Stays null until initialised, and getServiceConstants throws while it is null.
     */
    public static DealFetchingServiceConstants serviceConstants;

    private DealFetchingServiceStarter() {
    }

    private final Intent createServiceIntent(Context context, DealFetchingServiceSettings settings) {
        Intent intent = new Intent(context, DealFetchingService.class);
        // The service reads its settings and constants back from the extra named
        // "DealFetchingService.Config".
        return intent.putExtra("DealFetchingService.Config", new DealFetchingServiceConfig(settings, INSTANCE.getServiceConstants()));
    }

    private final boolean isAndroid12OrLater() {
        // API level 31 is Android 12.
        return Build.VERSION.SDK_INT >= 31;
    }

    private final void startForegroundService(Context context, DealFetchingServiceSettings settings) {
        // ContextCompat picks startForegroundService on API 26 and later and plain startService
        // below that.
        ContextCompat.startForegroundService(context, createServiceIntent(context, settings));
    }

    public static final void startWithDefaults(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Defaults: fetching not restricted to WiFi, no operating time frame and a null elroNor.
        INSTANCE.startFetchingService(context, new DealFetchingServiceSettings(false, null, null));
    }

    // From Android 12 the system may refuse to start a foreground service; record and report it
    private final void startServiceSafely(Context context, DealFetchingServiceSettings settings) {
        try {
            startForegroundService(context, settings);
        } catch (ForegroundServiceStartNotAllowedException e) {
            PreferenceManager preferenceManager = KoinJavaComponent.get(PreferenceManager.class);
            PreferenceKey preferenceKey = PreferenceKey.FOREGROUND_SERVICE_NOT_ALLOWED_EXCEPTION_TIMESTAMP;
            TimeSource timeSource = KoinJavaComponent.get(TimeSource.class);
            // The stored value is the TimeSource's current time at the moment of refusal, under a
            // dedicated preference key.
            preferenceManager.putLong(preferenceKey, timeSource.getCurrentTime());
            Logger logger = KoinJavaComponent.get(Logger.class);
            logger.logException(e);
            Analytics analytics = KoinJavaComponent.get(Analytics.class);
            analytics.logEvent(new AnalyticsEvent("ForegroundServiceNotAllowed"));
        }
    }

    public final DealFetchingServiceConstants getServiceConstants() {
        DealFetchingServiceConstants dealFetchingServiceConstants = serviceConstants;
        if (dealFetchingServiceConstants != null) {
            return dealFetchingServiceConstants;
        }
        // Throws an uninitialised-property exception, so the null return after it is never
        // reached.
        Intrinsics.throwUninitializedPropertyAccessException("serviceConstants");
        return null;
    }

    public final void setServiceConstants(DealFetchingServiceConstants dealFetchingServiceConstants) {
        Intrinsics.checkNotNullParameter(dealFetchingServiceConstants, "<set-?>");
        serviceConstants = dealFetchingServiceConstants;
    }

    public final void initServiceConstants(DealFetchingServiceConstants serviceConstants2) {
        Intrinsics.checkNotNullParameter(serviceConstants2, "serviceConstants");
        // A second initialisation fails with IllegalStateException, so the constants can be set
        // through this method only once per process.
        if (serviceConstants != null) {
            throw new IllegalStateException("Service constants were previously initialized!!".toString());
        }
        INSTANCE.setServiceConstants(serviceConstants2);
    }

    public final void startFetchingService(Context context, DealFetchingServiceSettings settings) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(settings, "settings");
        // ForegroundServiceStartNotAllowedException exists only from API 31, so the catching path
        // is used only there and older versions start directly.
        if (isAndroid12OrLater()) {
            startServiceSafely(context, settings);
        } else {
            startForegroundService(context, settings);
        }
    }
}
