package app.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text on the system clipboard. Without a label, the clip is labelled with the
 * application's name.
 */
public final class ClipboardHelper {
    private final Context context;

    public ClipboardHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public final void copy(String text, String label) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /** Kotlin's default-argument form: bit 2 of mask set means the label was left out. */
    public static void copy$default(ClipboardHelper helper, String text, String label, int mask, Object marker) {
        if ((mask & 2) != 0) {
            label = helper.context.getApplicationInfo().loadLabel(helper.context.getPackageManager()).toString();
        }
        helper.copy(text, label);
    }
}
