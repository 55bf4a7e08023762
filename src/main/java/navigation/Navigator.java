package navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.subscription.adding.SubscriptionAddActivity;

import app.log.Logger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import plugin.base.PluginConfig;
import subscription.SubscriptionHandlerFactory;

/**
 * Opens a search link (scanned or shared) as a new subscription in the given folder: the active
 * plugin's subscription handler turns it into the add-subscription screen, started through the
 * launcher; a link no plugin knows gives a message.
 */
public class Navigator {

    private final Activity activity;
    private final Function1<Intent, Unit> launcher;
    private final String placeName;
    private final PluginConfig plugin;
    private final Logger logger;

    public Navigator(Activity activity, Function1<Intent, Unit> launcher, String placeName,
                     PluginConfig plugin, Logger logger) {
        this.activity = activity;
        this.launcher = launcher;
        this.placeName = placeName;
        this.plugin = plugin;
        this.logger = logger;
    }

    public void navigate(String link, String folder) {
        Function1<Intent, Unit> intoFolder =
                intent -> launcher.invoke(intent.putExtra(SubscriptionAddActivity.EXTRA_FOLDER, folder));
        boolean handled = SubscriptionHandlerFactory.INSTANCE
                .createSubscriptionHandler(plugin, activity, intoFolder, logger)
                .handle(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        if (!handled) {
            logger.logInfo(placeName + " - not a search link: " + link);
            Toast.makeText(activity, R.string.link_not_a_search, Toast.LENGTH_LONG).show();
        }
    }
}
