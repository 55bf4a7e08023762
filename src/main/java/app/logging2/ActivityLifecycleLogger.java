/*
 * Writes one GlobalLogger info line per Android activity lifecycle callback, each tagged with the
 * activity's name. The name is fixed at construction, either resolved through the PackageManager
 * or passed in as a string.
 */
package app.logging2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.log.GlobalLogger;

import deals.ui.BundleSizes;

public class ActivityLifecycleLogger {

    private final String activityName;

    public ActivityLifecycleLogger(Activity activity) {
        this.activityName = resolveActivityName(activity);
    }

    public ActivityLifecycleLogger(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Looks the activity up by its component name. If the lookup throws NameNotFoundException or
     * returns null, it falls back to "UnknownActivityName", so construction does not fail.
     */
    private String resolveActivityName(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            ActivityInfo info = packageManager.getActivityInfo(activity.getComponentName(),
                    PackageManager.GET_META_DATA);
            return info != null ? info.name : "UnknownActivityName";
        } catch (PackageManager.NameNotFoundException e) {
            return "UnknownActivityName";
        }
    }

    /**
     * recreated tells a fresh creation apart from one with saved state.
     */
    public void logOnCreate(boolean recreated) {
        GlobalLogger.logInfo("Lifecycle - onCreate - " + activityName + " - recreated: " + recreated);
    }

    public void logOnDestroy() {
        GlobalLogger.logInfo("Lifecycle - onDestroy - " + activityName);
    }

    public void logOnPause() {
        GlobalLogger.logInfo("Lifecycle - onPause - " + activityName);
    }

    /**
     * Logs both the entry count and the serialized byte size from BundleSizes, so outState must be
     * non-null.
     */
    public void logOnPostSaveInstanceState(Bundle outState) {
        int size = BundleSizes.sizeInBytes(outState);
        GlobalLogger.logInfo("Lifecycle - onPostSaveInstanceState - size: " + outState.size() + ", sizeInBytes: " + size + " - " + activityName);
    }

    /**
     * Before saving, only the entry count is logged; the byte size appears only after saving.
     */
    public void logOnPreSaveInstanceState(Bundle outState) {
        GlobalLogger.logInfo("Lifecycle - onPreSaveInstanceState - size: " + outState.size() + " - " + activityName);
    }

    public void logOnResume() {
        GlobalLogger.logInfo("Lifecycle - onResume - " + activityName);
    }

    public void logOnStart() {
        GlobalLogger.logInfo("Lifecycle - onStart - " + activityName);
    }

    public void logOnStop() {
        GlobalLogger.logInfo("Lifecycle - onStop - " + activityName);
    }
}
