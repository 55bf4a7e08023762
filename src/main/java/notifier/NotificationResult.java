package notifier;

import android.app.Notification;

/**
 * A built notification and the id it is posted under; a later result with the same id replaces
 * it.
 */
public final class NotificationResult {

    private final int id;
    private final Notification notification;

    public NotificationResult(int id, Notification notification) {
        this.id = id;
        this.notification = notification;
    }

    public int getId() {
        return id;
    }

    public Notification getNotification() {
        return notification;
    }
}
