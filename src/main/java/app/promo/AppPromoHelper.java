/*
 * Decides from remote config whether an in-app promotion applies at a given instant, and what
 * discount it offers. isPromoActiveAt reads the start time, end time and active flag through the
 * RemotePreferenceManager obtained from Koin, and compares whole calendar days only.
 * Calendar.getInstance uses the device's default time zone, so day boundaries are local.
 */
package app.promo;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import app.resources.AppConfig;

import java.util.Calendar;

import org.koin.java.KoinJavaComponent;

public abstract class AppPromoHelper {

    public static boolean isPromoActiveAt(long time) {
        // Get date to check
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTimeInMillis(time);

        // Get from date
        Calendar calendarFrom = Calendar.getInstance();
        RemotePreferenceManager remotePreferenceManager = KoinJavaComponent.get(RemotePreferenceManager.class);
        calendarFrom.setTimeInMillis(remotePreferenceManager.getLong(RemoteConfigKey.APP_PROMO_FROM));

        // Get up to date
        Calendar calendarUpTo = Calendar.getInstance();
        calendarUpTo.setTimeInMillis(remotePreferenceManager.getLong(RemoteConfigKey.APP_PROMO_TO));

        // The promotion is reported inactive whenever analytics is enabled in AppConfig, whatever
        // the remote flag says.
        if (!AppConfig.isAnalyticsEnabled() && remotePreferenceManager.getBoolean(RemoteConfigKey.APP_PROMO_ACTIVE)) {
            // The date must lie within the promotion from - to range (day precision)
            int date = calendarDate.get(Calendar.YEAR) * 1000 + calendarDate.get(Calendar.DAY_OF_YEAR);
            int from = calendarFrom.get(Calendar.YEAR) * 1000 + calendarFrom.get(Calendar.DAY_OF_YEAR);
            int upTo = calendarUpTo.get(Calendar.YEAR) * 1000 + calendarUpTo.get(Calendar.DAY_OF_YEAR);
            return from <= date && date <= upTo;
        } else {
            return false;
        }
    }

    public static long getPromoDiscountPercent() {
        RemotePreferenceManager remotePreferenceManager = KoinJavaComponent.get(RemotePreferenceManager.class);
        return remotePreferenceManager.getLong(RemoteConfigKey.APP_PROMO_DISCOUNT_PERCENT);
    }
}
