/*
 * Keeps its title, options and empty text in the fragment arguments. The fragment manager restores
 * these after recreation, so onCreateDialog can rebuild the same dialog from them alone.
 * Companion.create fills those arguments, and the options must be Parcelable to go into the
 * bundle. The listener is looked up at tap time rather than stored, so after recreation it still
 * reaches the current target or activity.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.dialog.PickerOption;

/**
 * Lists options under a title; a tap hands the chosen option to the listener and closes the
 * dialog. With no options it shows its empty text, and its button runs the listener's empty
 * action. The listener is the target fragment, else the hosting activity.
 */
public final class CustomizeDialogFragment extends DialogFragment {

    /**
     * Held as a static constant, so callers write CustomizeDialogFragment.COMPANION.create(...).
     */
    public static final Companion COMPANION = new Companion();

    private static final String ARG_TITLE = "CustomizeDialogFragment.Title";
    private static final String ARG_OPTIONS = "CustomizeDialogFragment.Options";
    private static final String ARG_EMPTY_TEXT = "CustomizeDialogFragment.EmptyText";

    public interface Listener<T extends PickerOption.Labelled> {
        void onItemClicked(T item);

        void onEmptyAction();
    }

    public static final class Companion {
        private Companion() {
        }

        public CustomizeDialogFragment create(String title, List<? extends PickerOption.Labelled> options, String emptyText) {
            Bundle arguments = new Bundle();
            arguments.putString(ARG_TITLE, title);
            // Copied into an ArrayList because putParcelableArrayList takes one. An empty list
            // sends onCreateDialog down the empty-text branch.
            arguments.putParcelableArrayList(ARG_OPTIONS, new ArrayList<>(options));
            arguments.putString(ARG_EMPTY_TEXT, emptyText);
            CustomizeDialogFragment fragment = new CustomizeDialogFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    /**
     * The target fragment wins over the activity. This returns null when neither implements
     * Listener, and then a tap only closes the dialog. The cast is unchecked, so the option type
     * handed over is not verified.
     */
    @SuppressWarnings("unchecked")
    private Listener<PickerOption.Labelled> getListener() {
        Fragment target = getTargetFragment();
        if (target instanceof Listener) {
            return (Listener<PickerOption.Labelled>) target;
        }
        if (getActivity() instanceof Listener) {
            return (Listener<PickerOption.Labelled>) getActivity();
        }
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        // The arguments must come from Companion.create. Without the options key this list is
        // null, and isEmpty would throw.
        List<PickerOption.Labelled> options = arguments.getParcelableArrayList(ARG_OPTIONS);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(arguments.getString(ARG_TITLE));
        if (options.isEmpty()) {
            builder.setMessage(arguments.getString(ARG_EMPTY_TEXT))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        Listener<PickerOption.Labelled> listener = getListener();
                        if (listener != null) {
                            listener.onEmptyAction();
                        }
                    });
        } else {
            // Labels come from each option's string resource in list order, so the index passed to
            // the click handler indexes options directly.
            CharSequence[] labels = new CharSequence[options.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = getString(options.get(i).getLabelRes());
            }
            builder.setItems(labels, (dialog, which) -> {
                Listener<PickerOption.Labelled> listener = getListener();
                if (listener != null) {
                    listener.onItemClicked(options.get(which));
                }
            });
        }
        return builder.create();
    }
}
