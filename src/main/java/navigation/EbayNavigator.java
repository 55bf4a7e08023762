package navigation;

import android.app.Activity;

/**
 * The marketplace-API plugin's navigator of one activity, handed to its view controller.
 */
public final class EbayNavigator {
    private final Activity activity;

    public EbayNavigator(Activity activity) {
        this.activity = activity;
    }
}
