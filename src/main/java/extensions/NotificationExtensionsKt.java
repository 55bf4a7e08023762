package extensions;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.internal.Intrinsics;

public abstract class NotificationExtensionsKt {

    /**
     * Changes the builder in place. With a ringtone of its own set on the builder, the defaults
     * leave the sound out (6: vibrate and lights); otherwise they take the default sound too (7).
     */
    public static final void setGroupAlertMode(NotificationCompat.Builder builder, boolean hasOwnSound) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        builder.setDefaults((hasOwnSound ? 6 : 7));
    }
}
