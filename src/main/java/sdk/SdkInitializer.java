package sdk;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Starts the analytics SDK on the application context, before AnalyticsInitializer starts the
 * analytics session.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void initialize(Context context) {
        FirebaseAnalytics.getInstance(context.getApplicationContext());
    }
}
