package deals.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity;

/**
 * Opens the screens that prompts and pushes lead to: the app's store page (to update, to get the
 * pro version, to rate it), a web page, or the add-subscription screen. The source names the
 * place a store visit came from; it goes to the store as the campaign referrer.
 */
public final class DialogLauncher {

    private DialogLauncher() {
    }

    /**
     * The pro prompts' way in: the store page, with the place the prompt was shown at as source.
     */
    public static void open(Context context, String source) {
        launch(context, source);
    }

    private static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_app_to_handle, Toast.LENGTH_SHORT).show();
        }
    }

    public static void launch(Context context) {
        launch(context, null);
    }

    /**
     * The app's store page, in the store app when there is one, else on the web.
     */
    public static void launch(Context context, String source) {
        String query = "details?id=" + context.getPackageName()
                + (source == null ? "" : "&referrer=" + Uri.encode("utm_source=" + source));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/" + query);
        }
    }

    public static void show(Context context, String source) {
        launch(context, source);
    }

    public static void openProDownload(Activity activity, String source) {
        launch(activity, source);
    }

    public static void openLikeUs(Activity activity, String source) {
        launch(activity, source);
    }

    public static void launchAddDeal(Activity activity, String source) {
        activity.startActivity(SubscriptionAddActivity.createIntent(activity, true));
    }

    public static void launchAddLink(Activity activity, String source) {
        activity.startActivity(SubscriptionAddActivity.createIntent(activity, true));
    }
}
