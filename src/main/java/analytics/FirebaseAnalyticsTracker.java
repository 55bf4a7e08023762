package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import events.AnalyticsEvent;
import events.ScreenViewEvent;

/**
 * Analytics backed by Firebase Analytics. An event goes out under its own name with its parameters
 * (String values as strings, Long values as numbers); a ScreenViewEvent goes out as the screen_view
 * event with the screen's name in screen_name, next to its parameters.
 */
public final class FirebaseAnalyticsTracker implements Analytics {

    private final FirebaseAnalytics firebaseAnalytics;

    public FirebaseAnalyticsTracker(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    @Override
    public void logEvent(AnalyticsEvent event) {
        Bundle params = new Bundle();
        for (Map.Entry<String, Object> param : event.getParams().entrySet()) {
            Object value = param.getValue();
            if (value instanceof Long) {
                params.putLong(param.getKey(), (Long) value);
            } else {
                params.putString(param.getKey(), String.valueOf(value));
            }
        }
        if (event instanceof ScreenViewEvent) {
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, event.getName());
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        } else {
            firebaseAnalytics.logEvent(event.getName(), params);
        }
    }

    @Override
    public void setUserId(String userId) {
        firebaseAnalytics.setUserId(userId);
    }
}
