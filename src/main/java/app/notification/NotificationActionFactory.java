package app.notification;

import android.app.PendingIntent;
import android.os.Build;

/**
 * The flags every PendingIntent of the app is created with: a new intent replaces the extras of
 * the pending one, and from API 23 the PendingIntent is immutable.
 */
public final class NotificationActionFactory {

    public static final NotificationActionFactory INSTANCE = new NotificationActionFactory();

    private NotificationActionFactory() {
    }

    public final int getFlags() {
        int immutable = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
        return PendingIntent.FLAG_UPDATE_CURRENT | immutable;
    }
}
