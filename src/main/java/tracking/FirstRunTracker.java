package tracking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import analytics.AnalyticsSession;
import events.AnalyticsEvent;

/**
 * Logs the FirstRun event the first time the main screen is created after install, and never
 * again: a flag in the app's private "FirstRunTracker" preferences records that it was sent.
 */
public final class FirstRunTracker {

    private static final String PREFERENCES = "FirstRunTracker";
    private static final String TRACKED = "first_run_tracked";

    public void track(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.getBoolean(TRACKED, false)) {
            return;
        }
        AnalyticsSession.getInstance().logEvent(new AnalyticsEvent("FirstRun"));
        preferences.edit().putBoolean(TRACKED, true).apply();
    }
}
