/*
 * Treats any login URL as a logged-out signal without looking at its content: it finishes the
 * activity with result -1 (Activity.RESULT_OK), shows a toast from the given string resource, and
 * logs a LoginAction analytics event with Result LoggedOut.
 */
package app.login2;

import android.app.Activity;
import android.widget.Toast;

import analytics.Analytics;
import events.AnalyticsEvent;

import kotlin.jvm.internal.Intrinsics;

public final class LoggedOutUrlHandler implements LoginUrlHandler {

    private final Activity activity;
    private final Analytics analytics;
    private final int messageResId;

    public LoggedOutUrlHandler(Activity activity, int messageResId, Analytics analytics) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.activity = activity;
        this.messageResId = messageResId;
        this.analytics = analytics;
    }

    @Override // app.login2.LoginUrlHandler
    public boolean handleUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.activity.setResult(-1);
        this.activity.finish();
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, this.messageResId, 0).show();
        this.analytics.logEvent(new AnalyticsEvent("LoginAction").addParam("Result", "LoggedOut"));
        // The URL is reported as handled in every case.
        return true;
    }
}
