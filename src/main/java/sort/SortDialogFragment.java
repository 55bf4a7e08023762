package sort;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dramevik.dealstracker.ebay.R;

import java.util.List;

import app.deals2.FilterOption;
import app.filter8.SortAvailabilityChecker;
import app.filter8.SortEnumLabelMapper;
import config.AppConfiguration;
import resources.StringResources;

import static org.koin.java.KoinJavaComponent.get;

/**
 * Lists the sorts the active plugin supports with the current one checked; picking one hands it
 * to the sort listener and closes the dialog. The listener is set again by the host after a
 * recreation.
 */
public final class SortDialogFragment extends DialogFragment {

    public static final Companion COMPANION = new Companion();

    private static final String ARG_CURRENT_SORT = "SortDialogFragment.CurrentSort";

    private SortDialogCallbacks.Listener sortListener;

    public static final class Companion {
        private Companion() {
        }

        public SortDialogFragment newInstance(FilterOption currentSort) {
            Bundle arguments = new Bundle();
            arguments.putSerializable(ARG_CURRENT_SORT, currentSort);
            SortDialogFragment fragment = new SortDialogFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    public void setSortListener(SortDialogCallbacks.Listener sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FilterOption current = (FilterOption) requireArguments().getSerializable(ARG_CURRENT_SORT);
        List<FilterOption> sorts = new SortAvailabilityChecker(((AppConfiguration) get(AppConfiguration.class)).createPlugin())
                .getAvailableSorts();
        SortEnumLabelMapper labels = new SortEnumLabelMapper(get(StringResources.class));
        CharSequence[] items = new CharSequence[sorts.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = labels.toLabel(sorts.get(i));
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.sort_by)
                .setSingleChoiceItems(items, sorts.indexOf(current), (dialog, which) -> {
                    if (sortListener != null) {
                        sortListener.onSortSelected(sorts.get(which));
                    }
                    dismiss();
                })
                .create();
    }
}
