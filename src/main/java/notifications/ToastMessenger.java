/*
 * Shows short toast messages in a given Context, taking either text directly or a string resource
 * id that StringResources resolves. Both constructor arguments are checked for null before they
 * are kept.
 */
package notifications;

import android.content.Context;
import android.widget.Toast;

import resources.StringResources;
import kotlin.jvm.internal.Intrinsics;

public final class ToastMessenger implements MessageInfo {

    private final Context context;
    private final StringResources stringResources;

    public ToastMessenger(Context context, StringResources stringResources) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(stringResources, "stringResources");
        this.context = context;
        this.stringResources = stringResources;
    }

    @Override
    public void showMessage(int stringRes) {
        // Resolves the id first and then hands the string to showText, which null-checks it before
        // showing it.
        String message = this.stringResources.getString(stringRes);
        showText(message);
    }

    public void showText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Toast.LENGTH_SHORT picks the platform's short display time, and show queues the toast at
        // once.
        Toast.makeText(this.context, text, Toast.LENGTH_SHORT).show();
    }
}
