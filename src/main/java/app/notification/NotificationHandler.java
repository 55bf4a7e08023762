/*
 * Abstracts reading, changing and resetting the notification sound and opening notification
 * settings.
 */
package app.notification;

import android.net.Uri;

public interface NotificationHandler {
    Uri getNotificationUri();
    String getSoundTitle();
    boolean openSettings();
    void resetSound();
    void setSoundUri(Uri uri);
}
