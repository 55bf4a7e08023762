package android.support.v7.app;

import android.content.Context;

/**
 * Stands in for the support library's AppCompatDialog (com.android.support:appcompat-v7, not on
 * Maven Central), which the rating-dialog library 1.0.8 extends: the androidx class under the old
 * name, as Jetifier would rewrite it.
 */
public class AppCompatDialog extends androidx.appcompat.app.AppCompatDialog {

    public AppCompatDialog(Context context) {
        super(context);
    }
}
