/*
 * Builds a dismissible hint tied to the given anchor view, places it below the anchor with the
 * subscription-settings text, and shows it in the activity passed at construction.
 */
package app.tooltip;

import android.app.Activity;
import android.view.View;

import com.dramevik.dealstracker.ebay.R;

import tooltip.Tooltips;

/**
 * Shows the hint on a subscription card's notification-settings icon.
 */
public class TooltipPresenter {

    private final Activity activity;

    public TooltipPresenter(Activity activity) {
        this.activity = activity;
    }

    public void show(View anchor) {
        Tooltips.INSTANCE.builder(activity)
                .setDismissible(true)
                .setAnchorView(anchor)
                .below()
                .setText(R.string.subscription_settings_tooltip)
                .build()
                .show(activity);
    }
}
