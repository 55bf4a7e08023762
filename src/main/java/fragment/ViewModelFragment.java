/*
 * Base Fragment that creates its ViewModel in onCreate, using the class that each subclass returns
 * from getViewModelClass. getViewModel hands the stored instance back as T through an unchecked
 * cast, so getViewModelClass must name a class that matches T.
 */
package fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewModelFragment<T extends ViewModel> extends Fragment {
    protected ViewModel viewModel;

    public abstract Class getViewModelClass();

    public ViewModel createViewModel() {
        // A ViewModelProvider tied to this fragment returns the instance already stored for that
        // class, so the ViewModel outlives a configuration change.
        return new ViewModelProvider(this).get(getViewModelClass());
    }

    /**
     * Valid only after onCreate; before then the field is null and control goes to Intrinsics.v.
     */
    protected final T getViewModel() {
        ViewModel current = this.viewModel;
        if (current != null) {
            return (T) current;
        }
        // This throws UninitializedPropertyAccessException, so the return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
        return null;
    }

    protected final void setViewModel(ViewModel viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "<set-?>");
        this.viewModel = viewModel;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The ViewModel is assigned only after super.onCreate returns, so code running inside the
        // superclass's onCreate cannot use getViewModel yet.
        setViewModel(createViewModel());
    }
}
