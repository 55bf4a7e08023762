package extensions;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.internal.Intrinsics;

public abstract class NotificationExtensionsKt {

    /**
     * Changes the builder in place. canAlert only chooses which of two values is passed.
     */
    public static final void setGroupAlertMode(NotificationCompat.Builder builder, boolean canAlert) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        builder.setDefaults((canAlert ? 6 : 7));
    }
}
