/*
 * Shows ExcludedWordsViewModel through a FilterSellerBinding and copies the exported word list to
 * the clipboard whenever the view model signals it. The view model is resolved lazily through Koin
 * by ViewModelFactory, in the ViewModelStore of this fragment supplied by ViewModelOwnerProvider.
 * The ClipboardHelper is looked up lazily through ClipboardHelperProvider. onCreateView inflates
 * the binding, attaches the view model and the view lifecycle, and starts observing before it runs
 * pending bindings.
 */
package app.ui.tags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import app.clipboard.ClipboardHelper;
import app.livedata.SingleEventLiveData;

import com.dramevik.dealstracker.ebay.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.binding.FilterSellerBinding;

public final class ExportFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    private final Lazy clipboardHelper;
    private final Lazy viewModel;

    public ExportFragment() {
        ViewModelOwnerProvider viewModelOwnerProvider = new ViewModelOwnerProvider(this);
        // The owner is this fragment itself, so the view model is kept in the fragment's own
        // ViewModelStore. NONE skips locking, so the first access must not race across threads.
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelFactory(this, null, viewModelOwnerProvider, null, null));
        // SYNCHRONIZED: the Koin lookup runs once on first use, and the result is reused
        // afterwards.
        this.clipboardHelper = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ClipboardHelperProvider(this, null, null));
    }

    private final ClipboardHelper getClipboardHelper() {
        return (ClipboardHelper) this.clipboardHelper.getValue();
    }

    private final ExcludedWordsViewModel getViewModel() {
        return (ExcludedWordsViewModel) this.viewModel.getValue();
    }

    /**
     * Relies on getViewLifecycleOwner, so it is called from onCreateView; both observers follow
     * the view's lifecycle, not the fragment's.
     */
    private final void observeViewModel() {
        ExcludedWordsViewModel excludedWordsViewModel = getViewModel();
        // Each result is dropped by IgnoreResult; only the act of observing matters here.
        excludedWordsViewModel.getSuggestions().observe(getViewLifecycleOwner(), new FunctionObserver(IgnoreResult.INSTANCE));
        SingleEventLiveData saveSignal = excludedWordsViewModel.getSaveSignal();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Each export string is copied to the clipboard and then confirmed with a toast showing
        // the copied_to_clipboard string.
        saveSignal.observe(viewLifecycleOwner, new FunctionObserver(new Function1() {
            @Override
            public Object invoke(Object p1) {
                copy((String) p1);
                return Unit.INSTANCE;
            }

            public final void copy(String exportData) {
                Intrinsics.checkNotNullParameter(exportData, "exportData");
                ClipboardHelper.copy$default(ExportFragment.this.getClipboardHelper(), exportData, null, 2, null);
                Toast.makeText(ExportFragment.this.getActivity(), R.string.copied_to_clipboard, 0).show();
            }
        }));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FilterSellerBinding viewDataBinding = FilterSellerBinding.inflate(inflater, container, false);
        // The view model is attached before observeViewModel runs, and executePendingBindings
        // forces the first bind before the root view is returned.
        viewDataBinding.setViewModel(getViewModel());
        viewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        observeViewModel();
        viewDataBinding.executePendingBindings();
        return viewDataBinding.getRoot();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Takes no arguments and sets no bundle; all state comes from the view model.
         */
        public final ExportFragment newInstance() {
            return new ExportFragment();
        }
    }
}
