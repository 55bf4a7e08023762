/*
 * Checks and asks for the right to post notifications for one activity: from API 33 through the
 * POST_NOTIFICATIONS runtime permission, on older versions through the app's own notification
 * switch.
 */
package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * The notification permission of an activity: a runtime permission from Android 13, before that
 * the app's notification switch in the system settings.
 */
public final class PermissionHelper {

    /**
     * Request code of the API 33 permission prompt; the activity's onRequestPermissionsResult gets
     * it back and can tell this answer from others by it.
     */
    public static final int NOTIFICATION_PERMISSION_REQUEST = 4711;

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean hasNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED;
        }
        // Below API 33 there is no runtime permission, so the user's notification switch for the
        // app decides.
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    public void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_PERMISSION_REQUEST);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 to 32 the app's notification settings page opens instead; below 26
            // nothing happens.
            activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
        }
    }
}
