/*
 * Only onActivityCreated does work; the other lifecycle callbacks only check their arguments for
 * null. The id travels as an int extra under one fixed key shared by wrapIntent and
 * onActivityCreated. Cancelling is left to NotificationHelper.
 */
package notificationclear;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import notifications.NotificationHelper;

/**
 * Cancels the notification that launched an activity, using the id stored in its intent by
 * wrapIntent.
 */
public final class NotificationClearLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public static final Companion Companion = new Companion(null);

    private final NotificationHelper notificationManager;

    public NotificationClearLifecycleCallbacks(NotificationHelper notificationManager) {
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        this.notificationManager = notificationManager;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A non-null bundle means the activity is being restored from saved state; only a fresh
        // creation cancels, so restores such as after a configuration change do nothing.
        if (bundle == null) {
            BaseBundle extras = activity.getIntent().getExtras();
            // An activity started without the id extra is ignored. The key must match the one
            // wrapIntent writes.
            if (extras == null || !extras.containsKey("NotificationClearActivity.NotificationID")) {
                return;
            }
            // containsKey was checked first, so getInt reads the stored value rather than its 0
            // default, though a non-int value under the key still yields 0.
            this.notificationManager.cancelNotification(extras.getInt("NotificationClearActivity.NotificationID"));
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Adds the id under the key onActivityCreated reads and returns the same intent, since
         * putExtra changes and returns its receiver; an earlier id under that key is replaced.
         */
        public final Intent wrapIntent(Intent intent, int notificationId) {
            Intrinsics.checkNotNullParameter(intent, "intent");
            Intent withExtra = intent.putExtra("NotificationClearActivity.NotificationID", notificationId);
            Intrinsics.checkNotNullExpressionValue(withExtra, "putExtra(...)");
            return withExtra;
        }
    }
}
