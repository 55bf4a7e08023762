/*
 * Generated data binding that keeps a filter container in step with a StatusFilterViewModel in
 * both directions. Bits in mDirtyFlags record what changed: bits 0–2 for the three observed
 * LiveData, bit 3 for the view model and bit 4 for a full invalidate. executeBindings takes and
 * clears those bits, re-reads the view model's properties, re-registers the LiveData observers and
 * pushes every value into the container through SellaRoBindingAdapter. User selections flow back
 * through listSelectionListener into selectedFilterItems, whose change sets bit 0 and schedules
 * the next rebind.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.dramevik.dealstracker.ebay.R;

import app.filter2.StatusFilterViewModel;

@SuppressWarnings("unchecked")
public class SellaRoBindingImpl extends FragmentStatusSellaRoBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Tells mapBindings to put the view with id title in slot 2 of the bindings array, which
        // the constructor casts to the title TextView; slot 1 becomes the filter container and
        // slot 0 mboundView0.
        sViewsWithIds.put(R.id.title, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Inverse binding: takes the container's current selection and stores it in the view model;
     * when the view model or its LiveData is null, the selection is dropped.
     */
    private InverseBindingListener listSelectionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSelectedFilterItems()
            java.util.List<app.offer.label.SelectedStatus> selectedFilterItemsViewModelGetValue = app.binding.SellaRoBindingAdapter.getSelectedValues(filterContainer);
            final StatusFilterViewModel viewModel = SellaRoBindingImpl.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSelectedFilterItems()
            androidx.lifecycle.MutableLiveData<java.util.List<app.offer.label.SelectedStatus>> viewModelSelectedFilterItems = null;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSelectedFilterItems = viewModel.getSelectedFilterItems();
                // viewModel.getSelectedFilterItems().setValue(selectedFilterItemsViewModelGetValue)
                if (viewModelSelectedFilterItems != null)
                {
                    viewModelSelectedFilterItems.setValue(((java.util.List<app.offer.label.SelectedStatus>) selectedFilterItemsViewModelGetValue));
                }
            }
        }
    };
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x10 before any
     * binding runs.
     */
    private long mDirtyFlags = -1;

    public SellaRoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: mboundView0, the filter container and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private SellaRoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags on the two bound views are cleared once the views have been mapped.
        this.mboundView0.setTag(null);
        this.filterContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by 0x10. That value
                // still falls inside the 0x1f mask, so the next executeBindings redoes every
                // property and also reinstalls the inverse listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable StatusFilterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 is enough to trigger a full re-read in executeBindings; the listener is not
            // reinstalled because bit 4 stays clear.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the slots given to updateLiveDataRegistration in executeBindings:
        // 0 selectedFilterItems, 1 mappedFilters, 2 statusFilters.
        switch (localFieldId) {
            case 0 :
                return onSortChanged((androidx.lifecycle.MutableLiveData<java.util.List<app.offer.label.SelectedStatus>>) object, fieldId);
            case 1 :
                return onDealsChanged((androidx.lifecycle.LiveData<java.util.List<app.deals2.DealOffer>>) object, fieldId);
            case 2 :
                return onFilterChanged((androidx.lifecycle.MutableLiveData<java.util.List<app.offer.label.SelectedStatus>>) object, fieldId);
        }
        return false;
    }
    private boolean onSortChanged(androidx.lifecycle.MutableLiveData<java.util.List<app.offer.label.SelectedStatus>> ViewModelSelectedFilterItems, int fieldId) {
        // Only fieldId 0 sets bit 0 and returns true to request a rebind; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDealsChanged(androidx.lifecycle.LiveData<java.util.List<app.deals2.DealOffer>> ViewModelMappedFilters, int fieldId) {
        // Same rule, setting bit 1 for mappedFilters.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFilterChanged(androidx.lifecycle.MutableLiveData<java.util.List<app.offer.label.SelectedStatus>> ViewModelStatusFilters, int fieldId) {
        // Same rule, setting bit 2 for statusFilters.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so changes arriving during this pass set
        // fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.filter2.StatusFilterViewModel viewModel = mViewModel;
        java.util.List<app.deals2.DealOffer> viewModelMappedFiltersGetValue = null;
        app.format2.ModelToStringMapper viewModelSelectedFilters = null;
        androidx.lifecycle.MutableLiveData<java.util.List<app.offer.label.SelectedStatus>> viewModelSelectedFilterItems = null;
        androidx.lifecycle.LiveData<java.util.List<app.deals2.DealOffer>> viewModelMappedFilters = null;
        java.util.List<app.offer.label.SelectedStatus> viewModelStatusFiltersGetValue = null;
        androidx.lifecycle.MutableLiveData<java.util.List<app.offer.label.SelectedStatus>> viewModelStatusFilters = null;
        java.util.List<app.offer.label.SelectedStatus> viewModelSelectedFilterItemsGetValue = null;

        // Any of bits 0–4 refreshes everything. For example, setViewModel right after construction
        // leaves 0x18, which passes both this test and the 0x10 test below.
        if ((dirtyFlags & 0x1fL) != 0) {

                // With a null view model every local stays null, so the registrations below drop
                // earlier observers and setItems receives nulls.
                if (viewModel != null) {
                    // read viewModel.selectedFilters
                    viewModelSelectedFilters = viewModel.getSelectedFilters();
                    // read viewModel.selectedFilterItems
                    viewModelSelectedFilterItems = viewModel.getSelectedFilterItems();
                    // read viewModel.mappedFilters
                    viewModelMappedFilters = viewModel.getMappedFilters();
                    // read viewModel.statusFilters
                    viewModelStatusFilters = viewModel.getStatusFilters();
                }

                // These slots must stay aligned with the cases in onFieldChange. Re-registering on
                // each pass moves observation to whatever LiveData the current view model exposes.
                updateLiveDataRegistration(0, viewModelSelectedFilterItems);
                updateLiveDataRegistration(1, viewModelMappedFilters);
                updateLiveDataRegistration(2, viewModelStatusFilters);

                if (viewModelSelectedFilterItems != null) {
                    // read viewModel.selectedFilterItems.getValue()
                    viewModelSelectedFilterItemsGetValue = viewModelSelectedFilterItems.getValue();
                }
                if (viewModelMappedFilters != null) {
                    // read viewModel.mappedFilters.getValue()
                    viewModelMappedFiltersGetValue = viewModelMappedFilters.getValue();
                }
                if (viewModelStatusFilters != null) {
                    // read viewModel.statusFilters.getValue()
                    viewModelStatusFiltersGetValue = viewModelStatusFilters.getValue();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Installed only on a full invalidate, so the listener is attached once per
            // invalidateAll rather than on every value change.
            app.binding.SellaRoBindingAdapter.setCheckedListener(this.filterContainer, listSelectionListener);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // Runs after the listener is attached and passes the status filters, the
            // selected-filters mapper, the selected items and the mapped deals, in that order.
            app.binding.SellaRoBindingAdapter.setItems(this.filterContainer, viewModelStatusFiltersGetValue, viewModelSelectedFilters, viewModelSelectedFilterItemsGetValue, viewModelMappedFiltersGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedFilterItems
        flag 1 (0x2L): viewModel.mappedFilters
        flag 2 (0x4L): viewModel.statusFilters
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
