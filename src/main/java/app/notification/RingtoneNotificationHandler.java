/*
 * Keeps the notification sound as a URI string under the NOTIFICATION_SOUND_URI preference and
 * resolves it through RingtoneManager. setSoundUri writes the string, getNotificationUri and
 * getSoundTitle parse it back on each call, and resetSound stores the system default notification
 * sound only when nothing is stored yet. openSettings is not supported here and returns false.
 */
package app.notification;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RingtoneNotificationHandler implements NotificationHandler {

    public static final Companion Companion = new Companion(null);
    private static final PreferenceKey soundUriKey = PreferenceKey.NOTIFICATION_SOUND_URI;
    private final Context context;
    private final PreferenceManager preferences;

    public RingtoneNotificationHandler(PreferenceManager preferenceManager, Context context) {
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(context, "context");
        this.preferences = preferenceManager;
        this.context = context;
    }

    private final Uri getSoundUri() {
        // The stored string is parsed anew on every call; Uri.parse throws on a null string, so
        // resetSound or setSoundUri should have stored a value before the first read.
        return Uri.parse(this.preferences.getString(soundUriKey));
    }

    @Override // app.notification.NotificationHandler
    public String getSoundTitle() {
        // The title comes from the ringtone that the stored URI points to, and it is resolved
        // again on every call.
        String title = RingtoneManager.getRingtone(this.context, getSoundUri()).getTitle(this.context);
        Intrinsics.checkNotNullExpressionValue(title, "getTitle(...)");
        return title;
    }

    @Override // app.notification.NotificationHandler
    public Uri getNotificationUri() {
        return getSoundUri();
    }

    // Stores the default notification sound only when no sound has been chosen yet.
    @Override // app.notification.NotificationHandler
    public void resetSound() {
        if (this.preferences.hasSetting(soundUriKey)) {
            return;
        }
        // Type 2 is RingtoneManager.TYPE_NOTIFICATION, so the default notification sound is stored
        // rather than the ringtone or alarm sound.
        this.preferences.putString(soundUriKey, RingtoneManager.getDefaultUri(2).toString());
    }

    @Override // app.notification.NotificationHandler
    public void setSoundUri(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.preferences.putString(soundUriKey, uri.toString());
    }

    @Override // app.notification.NotificationHandler
    public boolean openSettings() {
        return false;
    }

    /**
     * Holds no members; the public constructor takes only a DefaultConstructorMarker and delegates
     * to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
