package android.support.v4.content;

import android.content.Context;

/**
 * Stands in for the support library's ContextCompat (com.android.support:support-compat, not on
 * Maven Central), called by the rating-dialog library 1.0.8: forwards to androidx's.
 */
public class ContextCompat {

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
