/*
 * Supplies the fragment it was built with as the ViewModelStoreOwner for ExportViewModelProvider,
 * so the view model is scoped to that fragment rather than to its activity.
 */
package app.ui.tags2;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public FragmentOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return fragment;
    }
}
