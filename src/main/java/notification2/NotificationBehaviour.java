/*
 * Immutable value holding whether wake-me-up is enabled and an optional ringtone Uri; equals,
 * hashCode and toString all use both fields, so two instances with the same flag and equal Uris
 * compare equal.
 */
package notification2;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationBehaviour {

    private final boolean wakeMeUpEnabled;
    /**
     * May be null; equals and hashCode both accept a null ringtone.
     */
    private final Uri ringtoneUri;



    public NotificationBehaviour(boolean wakeMeUpEnabled, Uri ringtoneUri) {
        this.wakeMeUpEnabled = wakeMeUpEnabled;
        this.ringtoneUri = ringtoneUri;
    }





    public final Uri getRingtoneUri() {
        return this.ringtoneUri;
    }

    public final boolean isWakeMeUpEnabled() {
        return this.wakeMeUpEnabled;
    }







    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NotificationBehaviour)) {
            return false;
        } else {
            if (this.wakeMeUpEnabled != ((NotificationBehaviour)other).wakeMeUpEnabled) {
                return false;
            } else if (!Intrinsics.areEqual(this.ringtoneUri, ((NotificationBehaviour)other).ringtoneUri)) {
                return false;
            } else {
                return true;
            }
        }
    }




    /**
     * The flag counts as 1 or 0 and is multiplied by 31 before the ringtone hash is added; for
     * example true with a null ringtone gives 31, and false with a null ringtone gives 0.
     */
    public int hashCode() {
        int result = this.wakeMeUpEnabled ? 1 : 0;

        if (result != 0) {
            result = 1;
        }

        return (result * 31 + (this.ringtoneUri == null ? 0 : this.ringtoneUri.hashCode()));
    }




    public String toString() {
        return "NotificationBehaviour(wakeMeUpEnabled=" + this.wakeMeUpEnabled + ", ringtoneUri=" + this.ringtoneUri + ")";
    }
}
