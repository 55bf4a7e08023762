/*
 * Shows a choice of muted types bound to a RalviBexViewModel shared with the parent fragment.
 * newInstance stores the starting muted type in the arguments. onCreateView gives the view model
 * its label formatter and string resources, reads that type back, then hands the view model to the
 * data binding. The view model must be configured before the binding uses it, because its option
 * lists are built lazily from those dependencies.
 */
package ralvibex;

import app.mitera.SellaRoMutedOption;
import app.locator.Services;
import app.zenletro.ZenleTroLabelFormatter;
import fragment.ViewModelFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import resources.StringResources;

import ui.binding.MutedSellaRoBinding;

public final class RalviBexFragment extends ViewModelFragment<RalviBexViewModel> {

    public static final Companion Companion = new Companion(null);

    @Override
    public Class<RalviBexViewModel> getViewModelClass() {
        return RalviBexViewModel.class;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without a parent container, so no parent layout params apply to the root.
        MutedSellaRoBinding inflate = MutedSellaRoBinding.inflate(layoutInflater);
        RalviBexViewModel viewModel = getViewModel();

        // Both setters must run before the binding gets the view model, because getEnumMapper and
        // getStringResource throw until they are set.
        StringResources stringResources = Services.getStringResources();
        Intrinsics.checkNotNullExpressionValue(stringResources, "getStringResources(...)");
        viewModel.setEnumMapper(new ZenleTroLabelFormatter(stringResources));
        StringResources stringResource = Services.getStringResources();
        Intrinsics.checkNotNullExpressionValue(stringResource, "getStringResources(...)");
        viewModel.setStringResource(stringResource);

        Bundle arguments = getArguments();
        // Throws if the fragment was created without arguments, as happens when it is not built
        // through newInstance.
        Intrinsics.checkNotNull(arguments);
        Serializable argType = arguments.getSerializable("RalviBexFragment.EXTRA_INITIAL_MUTED_TYPE");
        // A missing value or one of another type becomes null, which the view model matches to its
        // show-all option.
        viewModel.setMutedType(argType instanceof SellaRoMutedOption.MutedType ? (SellaRoMutedOption.MutedType) argType : null);

        inflate.setViewModel(viewModel);
        // Lets LiveData in the binding update the views while this fragment is active.
        inflate.setLifecycleOwner(this);
        inflate.executePendingBindings();
        return inflate.getRoot();
    }

    @Override
    public RalviBexViewModel createViewModel() {
        // Scoped to the parent fragment, so sibling children of the same parent get the same view
        // model; it throws if there is no parent.
        Fragment parentFragment = getParentFragment();
        Intrinsics.checkNotNull(parentFragment);
        return new ViewModelProvider(parentFragment).get(getViewModelClass());
    }

    public final static class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {

        }

        /**
         * A null mutedType is stored as null and later selects the show-all option.
         */
        public final RalviBexFragment newInstance(SellaRoMutedOption.MutedType mutedType) {
            RalviBexFragment fragment = new RalviBexFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("RalviBexFragment.EXTRA_INITIAL_MUTED_TYPE", mutedType);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
