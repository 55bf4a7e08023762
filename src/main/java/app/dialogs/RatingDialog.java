/*
 * Customises a library rating dialog: the builder returns this subclass, and the dialog swaps in
 * the app's layout, restyles the title, and logs an analytics event on every show.
 * showIfNotDismissed gates display on a "show_never" flag in private preferences, so callers use
 * it instead of show when the user may have opted out.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import analytics.AnalyticsSession;
import com.dramevik.dealstracker.ebay.R;
import events.AnalyticsEvent;
import app.extensions.ContextExtensionsKt;

public class RatingDialog extends com.codemybrainsout.ratingdialog.RatingDialog {

    /**
     * Keeps the context and place name that the library builder does not carry, so build can pass
     * them to the subclass.
     */
    public static class RatingDialogBuilder extends com.codemybrainsout.ratingdialog.RatingDialog.Builder {

        private final Context context;
        private final String placeName;

        public RatingDialogBuilder(Context context, String placeName) {
            super(context);
            this.context = context;
            this.placeName = placeName;
        }

        /**
         * Returns this subclass rather than the library dialog, so the overrides below take
         * effect.
         */
        @Override
        public com.codemybrainsout.ratingdialog.RatingDialog build() {
            return new RatingDialog(context, this, placeName);
        }
    }

    private final SharedPreferences prefs;
    private final String placeName;
    private String name;
    private boolean hideButtons;

    public RatingDialog(Context context, RatingDialogBuilder builder, String placeName) {
        super(context, builder);
        this.name = "RatingDialog";
        // The preferences file is named after the name field, "RatingDialog", and is private to
        // the app.
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.placeName = placeName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the negative button container visible after the library's setup has run.
        findViewById(R.id.dialog_rating_button_negative).setVisibility(View.VISIBLE);
        if(hideButtons) {
            getPositiveButtonTextView().setVisibility(View.GONE);
            getNegativeButtonTextView().setVisibility(View.GONE);
        }

        // Resolves the headline text appearance from the current theme attribute, so the title
        // follows the theme.
        TextViewCompat.setTextAppearance((TextView) findViewById(R.id.dialog_rating_title),
                ContextExtensionsKt.getResourceIdAttr(getContext(), R.attr.textAppearanceHeadline6));
    }

    // Always inflates the app's own rating layout, whatever layout is requested.
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.app_dialog_rating);
    }

    @Override
    public void show() {
        // The event is logged after the dialog is shown, once per call, tagged with the place
        // name.
        super.show();
        AnalyticsSession.getInstance().logEvent(new AnalyticsEvent("AndroidRateReminderShow")
                .addParam("placeName", this.placeName));
    }

    public boolean showIfNotDismissed() {
        // A missing "show_never" entry counts as false, so the dialog shows and true is returned.
        if(!prefs.getBoolean("show_never", false)) {
            show();
            return true;
        }
        return false;
    }
}
