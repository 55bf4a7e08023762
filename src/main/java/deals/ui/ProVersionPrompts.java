/*
 * Gates features behind a pro version. checkProVersion shows a toast, opens a URL through
 * DialogLauncher and returns false when AppConfig.isAnalyticsEnabled() is false. showProSnackbar
 * offers a snackbar action that opens the URL.
 */
package deals.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.resources.AppConfig;

import com.google.android.material.snackbar.Snackbar;
import com.dramevik.dealstracker.ebay.R;

public abstract class ProVersionPrompts {
    private static void openUrl(Activity activity, String url, View v) {
        DialogLauncher.open(activity, url);
    }

    public static boolean checkProVersion(Context context, String url, int msgId) {
        if (!AppConfig.isAnalyticsEnabled()) {
            // A msgId of 0 selects the default only_in_pro_version text.
            Toast.makeText(context, msgId == 0 ? R.string.only_in_pro_version : msgId, Toast.LENGTH_LONG).show();
            DialogLauncher.open(context, url);
            return false;
        }
        return true;
    }

    public static void showProSnackbar(Activity activity, View rootView, String url) {
        Snackbar s = Snackbar.make(rootView, R.string.only_in_pro_version, Snackbar.LENGTH_SHORT);
        s.setAction(R.string.download_pro, v -> openUrl(activity, url, v));
        s.show();
    }
}
