/*
 * Shows the buying format filter screen, binding its layout to a view model shared with the parent
 * fragment. newInstance stores the initial option in the arguments bundle; onCreateView then gives
 * the view model its label mapper, string resources and that initial option before attaching it to
 * the binding. The view model needs these set before its lazy item lists are first read, which is
 * why they are assigned ahead of setViewModel.
 */
package app.synoro.ui;

import app.mitera.SellaRoSynoRoOption;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.deal.labels.DealTypeLabels;

import app.locator.Services;

import fragment.ViewModelFragment;

import resources.StringResources;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.binding.FragmentSynoRoSellaRoBinding;

public final class SynoRoFilterFragment extends ViewModelFragment<SynoRoFilterViewModel> {
    public static final Companion Companion = new Companion(null);
    /**
     * Bundle key under which newInstance stores the initial option and onCreateView reads it back.
     */
    private static final String EXTRA_INITIAL_BUYING_FORMAT = "SynoRoFilterFragment.EXTRA_INITIAL_BUYING_FORMAT";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * A null initial option is stored as is and later makes every format item count as
         * matching the initial format.
         */
        public final SynoRoFilterFragment newInstance(SellaRoSynoRoOption initialSynoRoOption) {
            SynoRoFilterFragment fragment = new SynoRoFilterFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable(SynoRoFilterFragment.EXTRA_INITIAL_BUYING_FORMAT, initialSynoRoOption);
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    @Override
    public Class<SynoRoFilterViewModel> getViewModelClass() {
        return SynoRoFilterViewModel.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentSynoRoSellaRoBinding dataBinding = FragmentSynoRoSellaRoBinding.inflate(inflater);
        SynoRoFilterViewModel viewModel = (SynoRoFilterViewModel) getViewModel();

        StringResources stringResources = Services.getStringResources();
        Intrinsics.checkNotNullExpressionValue(stringResources, "getStringResources(...)");
        // The label mapper must be set before the item list is first read, because the lazy
        // supplier calls getEnumTypeMapper, which throws while it is unset.
        viewModel.setEnumTypeMapper(new DealTypeLabels(stringResources));

        StringResources stringResources2 = Services.getStringResources();
        Intrinsics.checkNotNullExpressionValue(stringResources2, "getStringResources(...)");
        viewModel.setStringResources(stringResources2);

        Bundle arguments = getArguments();
        // Throws if the fragment was created without arguments; an arguments bundle lacking the
        // key still passes and yields a null initial option.
        Intrinsics.checkNotNull(arguments);
        viewModel.setInitialSynoRo((SellaRoSynoRoOption) arguments.getParcelable(EXTRA_INITIAL_BUYING_FORMAT));
        dataBinding.setViewModel(viewModel);
        // With a lifecycle owner set, LiveData used in the layout is observed and updates the
        // views; executePendingBindings applies the first values right away.
        dataBinding.setLifecycleOwner(this);
        dataBinding.executePendingBindings();
        return dataBinding.getRoot();
    }

    // The view model is shared with the parent fragment.
    @Override
    public SynoRoFilterViewModel createViewModel() {
        // Throws when this fragment is not nested in another fragment, since the parent acts as
        // the ViewModelProvider owner.
        Fragment parentFragment = getParentFragment();
        Intrinsics.checkNotNull(parentFragment);
        return (SynoRoFilterViewModel) new ViewModelProvider(parentFragment).get(getViewModelClass());
    }
}
