/*
 * Shows an alert dialog whose title, message and up to three buttons come from an argument Bundle
 * that the nested Builder fills under fixed keys. onCreateDialog reads those keys and always adds
 * the OK button. It adds the dismiss and neutral buttons only when their keys were set. Button
 * clicks go to the Listener found at attach time, taken from the host activity first and the
 * target fragment second. With neither, a click only closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class SimpleDialogFragment extends DialogFragment {

    /**
     * Stays null when neither the activity nor the target fragment implements Listener; every
     * click handler checks for that.
     */
    private Listener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof Listener) {
            listener = (Listener) activity;
        } else if (getTargetFragment() instanceof Listener) {
            listener = (Listener) getTargetFragment();
        } // end if
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK id is always present because the Builder constructor stores it. It is used as the
        // string resource for the button label.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
            .setTitle(getTitle())
            .setMessage(getMessage())
            .setPositiveButton(
                getArguments().getInt("SimpleDialogFragment.OK_ID"),
                (dialog, which) -> onOkClicked(dialog, which))
            .setCancelable(false);
        // An absent key leaves the button out entirely, so a dialog built from only the OK id has
        // a single button.
        if (getArguments().containsKey("SimpleDialogFragment.DISMISS_ID")) {
            builder.setNegativeButton(
                getArguments().getInt("SimpleDialogFragment.DISMISS_ID"),
                (dialog, which) -> onDismissClicked(dialog, which));
        } // end if
        if (getArguments().containsKey("SimpleDialogFragment.NEUTRAL_ID")) {
            builder.setNeutralButton(
                getArguments().getInt("SimpleDialogFragment.NEUTRAL_ID"),
                (dialog, which) -> onNeutralClicked(dialog, which));
        } // end if
        AlertDialog dialog = builder.create();
        // Taps outside the dialog window do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Text set through setMessageText wins over a resource id. When neither was set, the resource
     * id read is 0, so one of the two setters is required.
     */
    private String getMessage() {
        if (getArguments().containsKey("SimpleDialogFragment.MESSAGE_STRING")) {
            return getArguments().getString("SimpleDialogFragment.MESSAGE_STRING");
        } else {
            return getResources().getString(getArguments().getInt("SimpleDialogFragment.MESSAGE"));
        } // end if
    } // end getMessage

    /**
     * Without a title resource the title is an empty string and not a resource lookup.
     */
    private String getTitle() {
        if (getArguments().containsKey("SimpleDialogFragment.TITLE")) {
            return getResources().getString(getArguments().getInt("SimpleDialogFragment.TITLE"));
        } else {
            return "";
        } // end if
    } // end getTitle

    private void onOkClicked(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onOk();
        } // end if
    } // end onOkClicked

    private void onDismissClicked(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onDismissed();
        } // end if
    } // end onDismissClicked

    private void onNeutralClicked(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onNeutral();
        } // end if
    } // end onNeutralClicked

    /**
     * Host callbacks, one per button. A host must implement all three even when it shows only OK.
     */
    public interface Listener {
        void onOk();
        void onDismissed();
        void onNeutral();
    }

    /**
     * Each setter stores one argument key and returns this for chaining; build creates the
     * fragment with the collected arguments.
     */
    public static class Builder {

        private final Bundle arguments;

        /**
         * The OK label id is mandatory, so it is taken here rather than through a setter.
         */
        public Builder(int okId) {
            arguments = new Bundle();
            arguments.putInt("SimpleDialogFragment.OK_ID", okId);
        } // end Constructor

        public SimpleDialogFragment build() {
            SimpleDialogFragment dialog = new SimpleDialogFragment();
            dialog.setArguments(arguments);
            return dialog;
        } // end build

        public Builder setDismissButton(int dismissId) {
            arguments.putInt("SimpleDialogFragment.DISMISS_ID", dismissId);
            return this;
        } // end setDismissButton

        public Builder setMessageResId(Integer messageResId) {
            arguments.putInt("SimpleDialogFragment.MESSAGE", messageResId);
            return this;
        } // end setMessageResId

        public Builder setMessageText(String message) {
            arguments.putString("SimpleDialogFragment.MESSAGE_STRING", message);
            return this;
        } // end setMessageText

        public Builder setNeutralButton(int neutralId) {
            arguments.putInt("SimpleDialogFragment.NEUTRAL_ID", neutralId);
            return this;
        } // end setNeutralButton

        public Builder setTitleResId(Integer titleResId) {
            arguments.putInt("SimpleDialogFragment.TITLE", titleResId);
            return this;
        } // end setTitleResId

    }

}
