/*
 * Shows the items passed to newInstance as a single-choice list and reports the choice or the
 * dismissal to its host. The items live in the arguments bundle as Parcelables, so they come back
 * when the dialog is recreated. The host is looked up again at each event instead of being kept in
 * a field.
 */
package locationpicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dramevik.dealstracker.ebay.R;

import java.util.ArrayList;

/**
 * A list of search regions to pick one from. The choice goes to the host (the parent fragment or
 * the activity) when it implements Callbacks.
 */
public class LocationDialog extends DialogFragment {

    private static final String ARG_ITEMS = "LocationDialog.Items";

    public interface Callbacks {
        void onItemSelected(Item item);

        void onDismissed();
    }

    /**
     * One row of the list.
     */
    public interface Item extends Parcelable {
        String getLabel(Context context);
    }

    public static LocationDialog newInstance(ArrayList<? extends Item> items) {
        Bundle args = new Bundle();
        // Copied into an ArrayList of Parcelable because that is the type the bundle's list method
        // accepts.
        args.putParcelableArrayList(ARG_ITEMS, new ArrayList<Parcelable>(items));
        LocationDialog dialog = new LocationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private ArrayList<Item> getItems() {
        ArrayList<Item> items = new ArrayList<>();
        // requireArguments() throws if the dialog was not created through newInstance. A missing
        // list gives an empty dialog.
        ArrayList<Parcelable> stored = requireArguments().getParcelableArrayList(ARG_ITEMS);
        if (stored != null) {
            for (Parcelable parcelable : stored) {
                // The cast holds because only Items are ever stored under this key.
                items.add((Item) parcelable);
            }
        }
        return items;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<Item> items = getItems();
        // Labels are kept in item order, so the tapped index `which` picks the matching item.
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i).getLabel(requireContext());
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.location_dialog_title)
                .setItems(labels, (dialog, which) -> {
                    Callbacks callbacks = getCallbacks();
                    if (callbacks != null) {
                        callbacks.onItemSelected(items.get(which));
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // A tap on a row also dismisses the list, so onDismissed follows onItemSelected.
        Callbacks callbacks = getCallbacks();
        if (callbacks != null) {
            callbacks.onDismissed();
        }
    }

    private Callbacks getCallbacks() {
        // When the parent fragment and the activity both implement Callbacks, the parent fragment
        // is used.
        if (getParentFragment() instanceof Callbacks) {
            return (Callbacks) getParentFragment();
        }
        if (getActivity() instanceof Callbacks) {
            return (Callbacks) getActivity();
        }
        // With no host implementing Callbacks, taps and dismissals are ignored.
        return null;
    }
}
