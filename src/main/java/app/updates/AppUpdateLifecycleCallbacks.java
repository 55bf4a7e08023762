/*
 * Watches activity creation across the application and, when an update is required, shows
 * UpdateRequiredDialog over the new activity. Only a fresh creation of a FragmentActivity triggers
 * the check, so activities recreated with saved state are skipped. The other lifecycle callbacks
 * only null-check their arguments and do nothing else.
 */
package app.updates;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.result.DataSource;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.update.UpdateRequiredDialog;

public final class AppUpdateLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final DataSource updateChecker;

    public AppUpdateLifecycleCallbacks(DataSource updateChecker2) {
        Intrinsics.checkNotNullParameter(updateChecker2, "updateChecker");
        this.updateChecker = updateChecker2;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A non-null savedInstanceState marks a recreation; then the FragmentManager restores any
        // dialog that was showing, so no check is needed.
        if (savedInstanceState == null && activity instanceof FragmentActivity) {
            // blockingFirst waits on the calling thread, the main thread for lifecycle callbacks,
            // until getData emits, so a slow source delays activity creation; an error from the
            // source is thrown here.
            Object isUpdateRequired = this.updateChecker.getData().blockingFirst();
            Intrinsics.checkNotNullExpressionValue(isUpdateRequired, "blockingFirst(...)");
            if (((Boolean) isUpdateRequired).booleanValue()) {
                FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                // The tag lookup keeps a second dialog from being shown while one under the same
                // tag is already attached.
                if (fragmentManager.findFragmentByTag("AppUpdateLifecycleChecker.Update_Dialog") != null) {
                    return;
                }

                (new UpdateRequiredDialog()).show(fragmentManager, "AppUpdateLifecycleChecker.Update_Dialog");
            }
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
