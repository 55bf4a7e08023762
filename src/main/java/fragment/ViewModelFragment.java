package fragment;

import android.os.Bundle;

import androidx.fragment.app.o_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import rw.m_2;

public abstract class ViewModelFragment<T extends ViewModel> extends o_2 {
    protected ViewModel viewModel;

    public abstract Class getViewModelClass();

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same instance is returned
     * across configuration changes. Subclasses may override it to use another provider.
     */
    public ViewModel createViewModel() {
        return new ViewModelProvider(this).get(getViewModelClass());
    }

    /**
     * Valid only after onCreate; before then the field is null and control goes to m_2.v.
     */
    protected final ViewModel getViewModel() {
        ViewModel current = this.viewModel;
        if (current != null) {
            return current;
        }
        m_2.v("viewmodel");
        return null;
    }

    protected final void setViewModel(ViewModel viewModel) {
        m_2.h(viewModel, "<set-?>");
        this.viewModel = viewModel;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate so the fragment is set up as a ViewModelStoreOwner before the
        // provider is asked.
        setViewModel(createViewModel());
    }
}
