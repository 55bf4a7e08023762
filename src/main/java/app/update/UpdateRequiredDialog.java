/*
 * Shows an update prompt that the user cannot dismiss. Cancelling is disabled on both the builder
 * and the fragment, and touches outside the dialog do nothing. Its single button launches the
 * AppUpdateDialog screen through DialogLauncher and then closes the activities in the task
 * affinity with finishAffinity.
 */
package app.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.dramevik.dealstracker.ebay.R;

import kotlin.jvm.internal.Intrinsics;

import deals.ui.DialogLauncher;

public final class UpdateRequiredDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final UpdateRequiredDialog updateRequiredDialog = this;
        AlertDialog.Builder builderCancelable = new AlertDialog.Builder(getActivity()).setTitle(R.string.app_update_title).setMessage(R.string.app_update_description).setPositiveButton(R.string.app_update_action, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                Intrinsics.checkNotNullParameter(updateRequiredDialog, "this$0");
                DialogLauncher.launch(updateRequiredDialog.getActivity(), "AppUpdateDialog");
                // Finishing comes after the launch, so the update screen is started before the
                // app's activities close.
                updateRequiredDialog.requireActivity().finishAffinity();
            }
        }).setCancelable(false);
        // The fragment-level flag is also needed, because a DialogFragment applies its own
        // cancelable setting to the dialog it shows.
        setCancelable(false);
        Dialog dialogCreate = builderCancelable.create();
        dialogCreate.setCanceledOnTouchOutside(false);
        Intrinsics.checkNotNull(dialogCreate);
        return dialogCreate;
    }
}
