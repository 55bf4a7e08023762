/*
 * Shows the availability-type picker bound to a view model scoped to the parent fragment, so the
 * parent and any child that uses the same scope share one instance. The factory stores the initial
 * type in the arguments. onCreateView gives the view model its resources and label formatter,
 * restores that type, and then binds the layout.
 */
package app.ralvibex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.mitera.SellaRoAvailableOption.AvailabilityType;
import app.locator.Services;
import resources.StringResources;

import fragment.ViewModelFragment;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import label.ModelLabelFormatter;

import ui.binding.AvailableSellaRoBinding;

public final class RalviBexFragment extends ViewModelFragment<RalviBexViewModel> {

    public static final Factory factory = new Factory(null);

    @Override
    public Class<RalviBexViewModel> getViewModelClass() {
        return RalviBexViewModel.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        AvailableSellaRoBinding binding = AvailableSellaRoBinding.inflate(inflater);

        RalviBexViewModel viewModel = getViewModel();
        // Both resources must be set before the binding reads the options, because the view model
        // builds them lazily from these.
        StringResources mapperResources = Services.getStringResources();
        Intrinsics.checkNotNullExpressionValue(mapperResources, "getStringResources(...)");
        viewModel.setEnumMapper(new ModelLabelFormatter(mapperResources));
        StringResources stringResources = Services.getStringResources();
        Intrinsics.checkNotNullExpressionValue(stringResources, "getStringResources(...)");
        viewModel.setStringResource(stringResources);

        // Throws if the fragment was created without arguments, so instances are expected to come
        // from Factory.newInstance.
        Bundle arguments = requireArguments();
        Serializable availabilityType = arguments.getSerializable(
                "RalviBexFragment.EXTRA_INITIAL_AVAILABLE_TYPE"
        );
        // A missing or foreign value becomes null, which matches the show-all option whose model
        // is null.
        viewModel.setSelectedType(
                availabilityType instanceof AvailabilityType
                        ? (AvailabilityType) availabilityType : null
        );

        binding.setViewModel(viewModel);
        // Lets the view model's LiveData update the views while this fragment is active;
        // executePendingBindings applies the first values at once.
        binding.setLifecycleOwner(this);
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    public RalviBexViewModel createViewModel() {
        // Throws if there is no parent; the provider returns the parent's existing instance if one
        // was already made.
        Fragment parentFragment = requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(parentFragment, "requireParentFragment(...)");
        return (RalviBexViewModel) new ViewModelProvider(parentFragment).get(getViewModelClass());
    }

    public static final class Factory {

        private Factory() {

        }

        /**
         * Public entry point that takes an unused marker; the static factory field is built
         * through it.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public RalviBexFragment newInstance(AvailabilityType selection) {
            RalviBexFragment fragment = new RalviBexFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("RalviBexFragment.EXTRA_INITIAL_AVAILABLE_TYPE", selection);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
