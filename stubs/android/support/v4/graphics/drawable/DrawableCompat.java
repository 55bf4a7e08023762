package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

/**
 * Stands in for the support library's DrawableCompat (com.android.support:support-compat, not on
 * Maven Central), called by the rating-dialog library 1.0.8: forwards to androidx's.
 */
public class DrawableCompat {

    public static void setTint(Drawable drawable, int tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tint);
    }
}
