/*
 * Shows the status filter screen. onCreateView inflates the binding, gives the view model a state
 * text mapper, string resources and the initial status read from the arguments, and then binds it.
 * The view model comes from the parent fragment's ViewModelProvider, so it belongs to the parent
 * and is shared with anything else that asks that provider. Companion.newInstance is the way to
 * build the fragment, because onCreateView needs the arguments bundle that it sets.
 */
package app.filter2;

import app.mitera.SellaRoStatusOption;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.locator.Services;
import resources.StringResources;
import app.state.StateTextMapper;

import fragment.ViewModelFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.binding.FragmentStatusSellaRoBinding;

public final class StatusFilterFragment extends ViewModelFragment<StatusFilterViewModel> {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    private static final String EXTRA_INITIAL_STATUS = "StatusFilterFragment.EXTRA_INITIAL_STATUS";

    @Override
    @NotNull
    public Class getViewModelClass() {
        return StatusFilterViewModel.class;
    }

    @Override
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentStatusSellaRoBinding binding = FragmentStatusSellaRoBinding.inflate(inflater);
        StatusFilterViewModel viewModel = (StatusFilterViewModel) getViewModel();
        StringResources stringResources = Services.getStringResources();
        Intrinsics.checkNotNullExpressionValue(stringResources, "getStringResources(...)");
        // This must run before the lazy status list is first read. That list labels each status
        // through getEnumTypeMapper, which throws while the mapper is unset.
        viewModel.setEnumTypeMapper(new StateTextMapper(stringResources));
        StringResources stringResources2 = Services.getStringResources();
        Intrinsics.checkNotNullExpressionValue(stringResources2, "getStringResources(...)");
        viewModel.setStringResources(stringResources2);
        Bundle arguments = getArguments();
        Intrinsics.checkNotNull(arguments);
        // A missing arguments bundle throws here. The status inside it may be null, and then the
        // view model treats every status as selected.
        viewModel.setInitialStatus((SellaRoStatusOption) arguments.getParcelable(EXTRA_INITIAL_STATUS));
        binding.setViewModel(viewModel);
        // The fragment is made lifecycle owner so that LiveData used by the binding updates the
        // views while the fragment is active.
        binding.setLifecycleOwner(this);
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    @NotNull
    public StatusFilterViewModel createViewModel() {
        Fragment parentFragment = getParentFragment();
        // This throws unless the fragment sits inside a parent fragment. Scoping to the parent
        // keeps the view model alive across this fragment's view recreation.
        Intrinsics.checkNotNull(parentFragment);
        return (StatusFilterViewModel) new ViewModelProvider(parentFragment).get(getViewModelClass());
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final StatusFilterFragment newInstance(@Nullable SellaRoStatusOption sellaRoStatusOption) {
            StatusFilterFragment statusFilterFragment = new StatusFilterFragment();
            Bundle bundle = new Bundle();
            // A null status is stored as is. onCreateView reads it back as null.
            bundle.putParcelable(EXTRA_INITIAL_STATUS, sellaRoStatusOption);
            statusFilterFragment.setArguments(bundle);
            return statusFilterFragment;
        }

        private Companion() {
        }
    }
}
