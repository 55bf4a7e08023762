/*
 * Builds a rating dialog for a store URL with a 4-star threshold. A rating that fails the
 * threshold closes the dialog and logs a submit click. It then stores the rating as a Crashlytics
 * custom key and opens a feedback dialog with an explanatory toast.
 */
package deals.ui;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.analytics.ScreenClickEvent;
import app.dialogs.RatingDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.report.dialog.FeedbackDialogFragment;


import analytics.AnalyticsSession;

public abstract class RateDialogs  {
    public static RatingDialog createRateDialog(Activity context, String storeUrl) {
        return (RatingDialog) new RatingDialog.RatingDialogBuilder(context, storeUrl)
                .threshold(4f)
                .onThresholdFailed((dialog, rating, thanksFeedbackIsVisible) -> onRatingSubmitted(context, dialog, rating, thanksFeedbackIsVisible))
                .build();
    }

    /**
     * The activity must be a FragmentActivity, because the feedback dialog is shown through its
     * support fragment manager; any other Activity makes the cast throw.
     */
    private static void onRatingSubmitted(Activity context, com.codemybrainsout.ratingdialog.RatingDialog dialog1, float rating, boolean thanksFeedbackIsVisible) {
        dialog1.dismiss();

        AnalyticsSession.getInstance()
                .logEvent(new ScreenClickEvent("RateDialog", "Submit"));

        FirebaseCrashlytics.getInstance().setCustomKey("UserRating", String.valueOf(rating));

        FeedbackDialogFragment.newInstance().show(((FragmentActivity) context).getSupportFragmentManager(), null);

        Toast.makeText(context, R.string.report_describe_info, Toast.LENGTH_LONG).show();
    }
}
