/*
 * Opens links in an external app through an implicit VIEW intent started from the held Activity.
 * canOpen resolves that intent against the package manager, logs whether a handler was found, and
 * returns the result. A remotely configured minimum Android version can make canOpen return true
 * whatever the resolution gave, after logging a second event with a "_Skip" suffix. The inherited
 * openLink calls canOpen first, so launch runs only for links that passed that check.
 */
package app.browser;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import analytics.Analytics;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

import events.AnalyticsEvent;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityBrowser extends BrowserLauncher {

    private final Activity activity;

    private final RemotePreferenceManager preferenceManager;

    private final Analytics analytics;

    public ActivityBrowser(Activity activity, RemotePreferenceManager remotePreferenceManager, Analytics analytics) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(remotePreferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        this.activity = activity;
        this.preferenceManager = remotePreferenceManager;
        this.analytics = analytics;
    }

    /**
     * Used both to resolve and to launch, so the intent that was checked and the one that is
     * started carry the same action and data URI.
     */
    private final Intent createViewIntent(String str) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(str));
        return intent;
    }

    private final boolean isBrowserAvailable(Activity activity, String str) {
        ComponentName componentName = resolveActivity(createViewIntent(str), activity);
        // The plain result is logged on every call before the skip rule is applied, so found and
        // not-found counts cover all devices.
        trackResolution(componentName, "");
        // On configured Android versions the resolution result is ignored and the link is treated as openable
        if (shouldSkipResolution()) {
            trackResolution(componentName, "_Skip");
            return true;
        }
        // Without the skip, the link is openable only if some activity resolves the intent.
        return componentName != null;
    }

    /**
     * The suffix is appended to the event name, e.g. "And13BrowserNotFound_Skip" when nothing
     * resolved and the skip applied.
     */
    private final void trackResolution(ComponentName componentName, String str) {
        Analytics analytics;
        AnalyticsEvent event;
        if (componentName != null) {
            analytics = this.analytics;
            event = new AnalyticsEvent("And13BrowserFound" + str);
        } else {
            analytics = this.analytics;
            event = new AnalyticsEvent("And13BrowserNotFound" + str);
        }
        analytics.logEvent(event);
    }

    private final ComponentName resolveActivity(Intent intent, Activity activity) {
        return intent.resolveActivity(activity.getPackageManager());
    }

    private final boolean shouldSkipResolution() {
        long minSdkVersion = this.preferenceManager.getLong(RemoteConfigKey.DO_NOT_RESOLVE_WEB_VIEW_ACTIVITY_MIN_ANDROID_VERSION);
        // A configured value of zero or less turns the skip off; otherwise it applies from that
        // SDK level up, e.g. 33 skips on SDK 33 and 34 but not on 32.
        return minSdkVersion > 0 && ((long) Build.VERSION.SDK_INT) >= minSdkVersion;
    }

    @Override // app.browser.BrowserLauncher
    public boolean canOpen(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        return isBrowserAvailable(this.activity, link);
    }

    @Override // app.browser.BrowserLauncher
    protected void launch(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        // Reached only through openLink after canOpen returned true.
        this.activity.startActivity(createViewIntent(link));
    }
}
