/*
 * Shows an alert offering a discount whose percent comes in through the fragment arguments, and
 * logs an analytics event when it is shown and when either button is pressed. newInstance stores
 * the percent in a Bundle so that onCreateDialog can read it back. Buy hands off to
 * DialogLauncher, and Later dismisses the fragment.
 */
package app.promo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.fragment.app.DialogFragment;

import com.dramevik.dealstracker.ebay.R;

import deals.ui.DialogLauncher;

import analytics.AnalyticsSession;

import events.AnalyticsEvent;

public class AppDiscountDialogFragment extends DialogFragment {

    /**
     * Bundle key for the percent. newInstance writes it and onCreateDialog reads it, so both must
     * keep using this same constant.
     */
    private static final String DISCOUNT_PERCENT = "AppDiscountFragment_DISCOUNT_PERCENT";

    public static AppDiscountDialogFragment newInstance(long discountPercent) {
        AppDiscountDialogFragment fragment = new AppDiscountDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(DISCOUNT_PERCENT, discountPercent);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The framework uses this public no-argument constructor when it re-creates the fragment.
     * Arguments set by newInstance are kept across that, so create instances through newInstance.
     */
    public AppDiscountDialogFragment() {
        super();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AnalyticsSession.getInstance().logEvent(new AnalyticsEvent("AppDiscountFragment").addParam("Type", "Showed"));

        // The percent is formatted into the string resource, then the text is parsed as HTML so
        // that markup in the resource is rendered.
        Spanned spanned = Html.fromHtml(getActivity().getString(R.string.discount_dialog_desc, getArguments().getLong(DISCOUNT_PERCENT)));

        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.discount_dialog_title)
                .setMessage(spanned)
                .setPositiveButton(R.string.buy, (dialog1, which) -> this.onBuyClicked(dialog1, which))
                .setNegativeButton(R.string.later, (dialog1, which) -> this.onLaterClicked(dialog1, which))
                .setCancelable(false)
                .create();

        // setCancelable(false) already blocks the back button, and this also blocks taps outside
        // the dialog, so the user has to pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private void onBuyClicked(DialogInterface dialog, int which) {
        AnalyticsSession.getInstance().logEvent(new AnalyticsEvent("AppDiscountFragment").addParam("Type", "Buy"));

        DialogLauncher.launch(getActivity(), "AppDiscountFragment");
    }

    private void onLaterClicked(DialogInterface dialog, int which) {
        AnalyticsSession.getInstance().logEvent(new AnalyticsEvent("AppDiscountFragment").addParam("Type", "Later"));

        dismiss();
    }
}
