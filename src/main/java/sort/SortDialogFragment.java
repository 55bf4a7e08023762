package sort;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.deals2.FilterOption;
import app.filter8.SortAvailabilityChecker;
import app.filter8.SortEnumLabelMapper;
import app.filter8.SortViewModel;
import app.offer.label.ModelStringMapper;
import app.offer.label.SelectedStatus;
import config.AppConfiguration;
import resources.StringResources;
import ui.binding.SortDealBinding;

import static org.koin.java.KoinJavaComponent.get;

/**
 * Lists the sorts the active plugin supports with the current one checked (fragment_sort_deal,
 * bound to a SortViewModel); picking another hands it to the sort listener and closes the dialog.
 * The listener is set again by the host after a recreation.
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
        SortViewModel viewModel = new ViewModelProvider(this).get(SortViewModel.class);
        viewModel.setSortEnumFilter(new SortAvailabilityChecker(((AppConfiguration) get(AppConfiguration.class)).createPlugin()));
        viewModel.setSortEnumMapper(new SortEnumLabelMapper(get(StringResources.class)));
        viewModel.setSortItemMapper(new ModelStringMapper());
        viewModel.setSelectedSort(current);
        SortDealBinding binding = SortDealBinding.inflate(LayoutInflater.from(requireContext()));
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);
        // The binding writes each checked sort into sourceItems, first the current one that it
        // checks itself; a different one is the user's pick.
        viewModel.getSortedItems().observe(this, item -> {
            FilterOption picked = (FilterOption) ((SelectedStatus) item).getOption();
            if (picked != current) {
                if (sortListener != null) {
                    sortListener.onSortSelected(picked);
                }
                dismiss();
            }
        });
        return new AlertDialog.Builder(requireContext())
                .setView(binding.getRoot())
                .create();
    }
}
