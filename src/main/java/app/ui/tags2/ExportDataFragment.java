/*
 * Fragment that inflates a layout bound to a TagsViewModel and copies exported text to the
 * clipboard. The view model and a ClipboardHelper are both resolved from Koin lazily, on first
 * use. onCreateView inflates the binding and hands it the view model. observeExportData then
 * subscribes to mergedTags and events with the view's lifecycle owner, and each string arriving on
 * events is copied and confirmed with a toast.
 */
package app.ui.tags2;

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
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import ui.binding.FragmentFilterExcludedWordsBinding;

public final class ExportDataFragment extends Fragment {
    private final Lazy exportService;
    private final Lazy tagsViewModel;

    public ExportDataFragment() {
        // Passing the fragment itself as the owner scopes the view model to this fragment's
        // ViewModelStore.
        FragmentOwnerProvider fragmentOwner = new FragmentOwnerProvider(this);
        // NONE skips locking; the view model is only read from fragment callbacks on the main
        // thread.
        tagsViewModel = LazyKt.lazy(
                LazyThreadSafetyMode.NONE,
                new ExportViewModelProvider(this, null, fragmentOwner, null, null));
        exportService = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ExportServiceProvider(this, null, null));
    }

    public static final ClipboardHelper access$getExportService(ExportDataFragment exportDataFragment) {
        return exportDataFragment.getExportService();
    }

    private final ClipboardHelper getExportService() {
        return (ClipboardHelper)exportService.getValue();
    }

    private final TagsViewModel getTagsViewModelInstance() {
        return (TagsViewModel)tagsViewModel.getValue();
    }

    private final void observeExportData() {
        TagsViewModel tagsViewModelInstance = getTagsViewModelInstance();
        // The values are discarded; this observer exists so the save chain behind mergedTags has
        // an observer while the view exists.
        tagsViewModelInstance.getMergedTags().observe(
                getViewLifecycleOwner(),
                new ObserverWrapper(EmptyConsumer.INSTANCE));

        SingleEventLiveData events = tagsViewModelInstance.getEvents();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");

        // Local Function1, so the observer can reach this fragment's clipboard helper and
        // activity.
        class CopyToClipboard extends Lambda implements Function1 {
            CopyToClipboard() {
                super(1);
            }

            public final void copyExport(String exportData) {
                Intrinsics.checkNotNullParameter(exportData, "exportData");
                // The mask 2 leaves copy's second parameter at its default, so only the text is
                // supplied.
                ClipboardHelper.copy$default(ExportDataFragment.access$getExportService(ExportDataFragment.this), exportData, null, 2, null);
                Toast.makeText(ExportDataFragment.this.getActivity(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
            }

            @Override
            public Object invoke(Object obj) {
                copyExport((String) obj);
                return Unit.INSTANCE;
            }
        }

        CopyToClipboard copyToClipboard = new CopyToClipboard();
        events.observe(viewLifecycleOwner, new ObserverWrapper(copyToClipboard));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        FragmentFilterExcludedWordsBinding binding = FragmentFilterExcludedWordsBinding.inflate(inflater, container, false);
        binding.setViewModel(getTagsViewModelInstance());
        // The binding and the observers use the view lifecycle, so they stop when the view is
        // destroyed rather than when the fragment is.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        observeExportData();
        return binding.getRoot();
    }
}
