/*
 * NotificationHandler for channel-based notifications, where the system channel settings own the
 * sound. Sound reset and setting do nothing, getNotificationUri returns null, the sound title is a
 * fixed string, and openSettings opens the system settings screen for this app's channel_new_deals
 * channel.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.resources.NotificationStrings;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelNotificationHandler implements NotificationHandler {

    private final Context context;

    public ChannelNotificationHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override // app.notification.NotificationHandler
    public String getSoundTitle() {
        // The title is a fixed string resource, not the name of any stored sound.
        String string = context.getString(NotificationStrings.channelSoundTitle);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override // app.notification.NotificationHandler
    public Uri getNotificationUri() {
        // This handler stores no sound URI, so there is none to return.
        return null;
    }

    @Override // app.notification.NotificationHandler
    public void resetSound() {
    }

    @Override // app.notification.NotificationHandler
    public void setSoundUri(Uri uri) {
        // The uri is only null-checked; it is not stored.
        Intrinsics.checkNotNullParameter(uri, "uri");
    }

    @Override // app.notification.NotificationHandler
    public boolean openSettings() {
        Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName()).putExtra("android.provider.extra.CHANNEL_ID", "channel_new_deals");
        Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
        // FLAG_ACTIVITY_NEW_TASK
        intent.setFlags(268435456);
        context.startActivity(intent);
        // Returns true once startActivity returns; an exception from startActivity reaches the
        // caller.
        return true;
    }
}
