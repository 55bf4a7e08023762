/*
 * Logs a Share click for the given screen, then opens the system chooser to share the text as
 * plain text from the activity.
 */
package deals.ui;

import android.app.Activity;

import androidx.core.app.ShareCompat;

import app.analytics.ScreenClickEvent;

import analytics.AnalyticsSession;

public abstract class ShareHelper {
    public static void shareText(Activity activity, String text, String screenName) {
        AnalyticsSession.getInstance()
                .logEvent(new ScreenClickEvent(screenName, "Share"));

        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity);
        builder.setType("text/plain");
        builder.setText(text);
        builder.startChooser();
    }
}
