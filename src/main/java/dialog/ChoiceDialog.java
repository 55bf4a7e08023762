package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A titled list of choices with the current one checked. Picking one hands it back as the fragment
 * result under the request key (read it with getChoice) and closes the dialog.
 */
public final class ChoiceDialog extends DialogFragment {

    /** One entry of the list: shown by its label, handed back as itself. */
    public interface Choice extends Parcelable {
        int getLabelResId();
    }

    private static final String ARG_TITLE = "ChoiceDialog.Title";
    private static final String ARG_CHOICES = "ChoiceDialog.Choices";
    private static final String ARG_SELECTED = "ChoiceDialog.Selected";
    private static final String ARG_REQUEST_KEY = "ChoiceDialog.RequestKey";
    private static final String RESULT_CHOICE = "ChoiceDialog.Choice";

    public static ChoiceDialog newInstance(int titleResId, Choice[] choices, Choice selected, String requestKey) {
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_TITLE, titleResId);
        arguments.putParcelableArray(ARG_CHOICES, choices);
        arguments.putParcelable(ARG_SELECTED, selected);
        arguments.putString(ARG_REQUEST_KEY, requestKey);
        ChoiceDialog dialog = new ChoiceDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    /** The choice a result of this dialog carries. */
    public static Choice getChoice(Bundle result) {
        return (Choice) result.getParcelable(RESULT_CHOICE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        Parcelable[] choices = arguments.getParcelableArray(ARG_CHOICES);
        Parcelable selected = arguments.getParcelable(ARG_SELECTED);
        CharSequence[] labels = new CharSequence[choices.length];
        int checked = -1;
        for (int i = 0; i < choices.length; i++) {
            labels[i] = getString(((Choice) choices[i]).getLabelResId());
            if (choices[i].equals(selected)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(arguments.getInt(ARG_TITLE))
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    Bundle result = new Bundle();
                    result.putParcelable(RESULT_CHOICE, choices[which]);
                    getParentFragmentManager().setFragmentResult(arguments.getString(ARG_REQUEST_KEY), result);
                    dismiss();
                })
                .create();
    }
}
