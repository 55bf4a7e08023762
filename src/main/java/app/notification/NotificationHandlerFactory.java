/*
 * Chooses the NotificationHandler implementation by Android version: API 26 and above get the
 * channel-based handler, and older versions get the ringtone handler backed by stored preferences.
 */
package app.notification;

import android.content.Context;
import android.os.Build;

import preferences.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationHandlerFactory {

    private final Context context;
    private final PreferenceManager preferences;

    public NotificationHandlerFactory(Context context, PreferenceManager preferenceManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        this.context = context;
        this.preferences = preferenceManager;
    }

    /**
     * A new handler is built on each call; nothing is cached.
     */
    public final NotificationHandler createHandler() {
        if (Build.VERSION.SDK_INT >= 26) {
            return new ChannelNotificationHandler(this.context);
        }
        return new RingtoneNotificationHandler(this.preferences, this.context);
    }
}
