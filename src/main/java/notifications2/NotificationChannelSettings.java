/*
 * Implements ChannelSettings for a single channel id. It reports whether channels exist on this
 * Android version and whether the user blocked the channel or all notifications, and it opens the
 * system screen for that channel.
 */
package notifications2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationChannelSettings implements ChannelSettings {

    private final Context context;
    private final NotificationManagerCompat notificationManager;
    private final String channelId;

    public NotificationChannelSettings(Context context, NotificationManagerCompat notificationManager, String channelId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        Intrinsics.checkNotNullParameter(channelId, "channelId");

        this.context = context;
        this.notificationManager = notificationManager;
        this.channelId = channelId;
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION_CODES.O <= Build.VERSION.SDK_INT;
    }

    @Override
    public void openSettings() {
        var notificationSettingsIntent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
                .putExtra("android.provider.extra.APP_PACKAGE", this.context.getPackageName())
                .putExtra("android.provider.extra.CHANNEL_ID", this.channelId);

        Intrinsics.checkNotNullExpressionValue(notificationSettingsIntent, "putExtra(...)");
        // Needed because the context may not be an activity, and starting an activity from such a
        // context fails without a new task.
        notificationSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        this.context.startActivity(notificationSettingsIntent);
    }

    @Override
    public boolean isBlocked() {
       // Notifications disabled for the whole app count as blocked whatever the channel says.
       if (this.notificationManager.areNotificationsEnabled()) {
           var channel = this.notificationManager.getNotificationChannel(this.channelId);
           // Throws if the channel was never created, or below API 26 where the compat lookup
           // returns null.
           Intrinsics.checkNotNull(channel);
           // Importance 0 is IMPORTANCE_NONE, the level the channel has when the user turns it
           // off.
           return channel.getImportance() == 0;
       }

       return true;
    }
}
