/*
 * Shows an alert dialog that asks for an API key. On Save, it reads the input field, trims the
 * text and, if the result is not blank, sets it on keyLiveData of the activity-scoped
 * EbayViewModel. The view model is resolved lazily through ViewModelLazy with ActivityGetter as
 * its owner, so it outlives the dialog and is shared through the activity's store. Blank input is
 * dropped without any feedback.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import resources.LayoutIds;
import app.resource.StringIds;
import resources.ViewIds;

public final class EbayApiKeyDialogFragment extends DialogFragment {
  private final Lazy viewModel;

  public EbayApiKeyDialogFragment() {
    ActivityGetter activityGetter = new ActivityGetter(this);
    // NONE means the lazy uses no locking. The view model is first built when saveApiKey calls
    // getViewModel, and the fragment must still be attached at that point.
    this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelLazy(this, null, activityGetter, null, null));
  }

  private final void saveApiKey() {
    String key = readInput();
    // For example, input of three spaces trims to empty, counts as blank and becomes null, so
    // nothing is set.
    if (StringsKt.isBlank(key)) {
      key = null;
    }
    if (key != null) {
      getViewModel().getState().getKeyLiveData().setValue(key);
    }
  }

  private static final void onSaveClicked(EbayApiKeyDialogFragment fragment, DialogInterface dialogInterface, int which) {
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    fragment.saveApiKey();
  }

  private final String readInput() {
    Dialog dialog = getDialog();
    // getDialog is non-null only while the dialog exists. The Save handler runs inside it, so this
    // check passes there and throws anywhere else.
    Intrinsics.checkNotNull(dialog);
    return StringsKt.trim(((EditText) dialog.findViewById(ViewIds.apiKeyInput)).getText().toString()).toString();
  }

  private final EbayViewModel getViewModel() {
    return (EbayViewModel) this.viewModel.getValue();
  }

  @Override
  public Dialog onCreateDialog(Bundle bundle) {
    EbayApiKeyDialogFragment fragment = this;
    // The layout given to setView supplies the view that readInput searches for the apiKeyInput
    // field.
    AlertDialog dialog = new AlertDialog.Builder(requireContext()).setMessage(getString(StringIds.apiKeyPrompt))
            .setPositiveButton(getString(StringIds.save), (dialogInterface, which) -> onSaveClicked(fragment, dialogInterface, which)).setView(LayoutIds.apiKeyDialog).create();
    Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
    return dialog;
  }
}
