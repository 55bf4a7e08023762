/*
 * Generated two-way data binding between a RadioGroup of sort options and a SortViewModel. Changes
 * to the view model or to its sourceItems, itemPairs and selectedItem LiveData set bits in
 * mDirtyFlags and request a rebind. executeBindings then reads all four view model properties,
 * re-registers the three LiveData observers and hands their values to RadioGroupBindings.setItems.
 * A radio selection travels back through selectionListener into sourceItems, so the view both
 * writes that LiveData and receives its value back in setItems.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.dramevik.dealstracker.ebay.R;

import app.binding.RadioGroupBindings;
import app.filter8.SortViewModel;

@SuppressWarnings("unchecked")
public class StatusFilterBindingImpl extends SortDealBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Places the title TextView at index 2 of the mapped bindings; index 1 is cast to the
        // RadioGroup and index 0 to mboundView0.
        sViewsWithIds.put(R.id.title, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Reads the checked value from the radio group and writes it to sourceItems. A null view model
     * or LiveData discards it, and a value that is not a SelectedStatus fails the cast.
     */
    private InverseBindingListener selectionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getSourceItems()
            Object selectedItemViewModelGetValue = RadioGroupBindings.getSelectedValue(sortGroup);
            final SortViewModel viewModel = StatusFilterBindingImpl.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSourceItems()
            androidx.lifecycle.MutableLiveData<app.offer.label.SelectedStatus> viewModelSourceItems = null;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSourceItems = viewModel.getSourceItems();
                // viewModel.getSourceItems().setValue(selectedItemViewModelGetValue)
                if (viewModelSourceItems != null)
                {
                    viewModelSourceItems.setValue(((app.offer.label.SelectedStatus) selectedItemViewModelGetValue));
                }
            }
        }
    };
    /**
     * Overwritten with 0x10 by invalidateAll in the constructor, so executeBindings never sees the
     * initial all-ones value.
     */
    private long mDirtyFlags = -1;

    public StatusFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private StatusFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Both bound views have their tags cleared after mapping; the superclass constructor has
        // already assigned sortGroup.
        this.sortGroup.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags with bit 4 forces a full refresh and the listener hookup on
                // the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including bit 4 alone, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.filter8.SortViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets bit 3, which makes the next pass re-read every property but does not reattach
            // the listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case maps a registration slot to one bit: slot 0 sourceItems to 0x1, slot 1
        // itemPairs to 0x2, slot 2 selectedItem to 0x4.
        switch (localFieldId) {
            case 0 :
                return onFilterChanged((androidx.lifecycle.MutableLiveData<app.offer.label.SelectedStatus>) object, fieldId);
            case 1 :
                return onSelectedChanged((androidx.lifecycle.MutableLiveData<java.util.List<app.offer.label.SelectedStatus>>) object, fieldId);
            case 2 :
                return onStatusChanged((androidx.lifecycle.MutableLiveData<app.offer.label.SelectedStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onFilterChanged(androidx.lifecycle.MutableLiveData<app.offer.label.SelectedStatus> ViewModelSourceItems, int fieldId) {
        // Only a whole-value change (fieldId 0) marks the binding dirty; returning false leaves it
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectedChanged(androidx.lifecycle.MutableLiveData<java.util.List<app.offer.label.SelectedStatus>> ViewModelItemPairs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onStatusChanged(androidx.lifecycle.MutableLiveData<app.offer.label.SelectedStatus> ViewModelSelectedItem, int fieldId) {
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
        // The snapshot and clear happen under the same lock that the setter and change callbacks
        // use, so a change during this pass schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.filter8.SortViewModel viewModel = mViewModel;
        app.offer.label.ModelStringMapper viewModelSortItemMapper = null;
        java.util.List<app.offer.label.SelectedStatus> viewModelItemPairItems = null;
        androidx.lifecycle.LiveData<app.offer.label.SelectedStatus> viewModelSelectedItem = null;
        app.offer.label.SelectedStatus viewModelSelectedItemItem = null;
        app.offer.label.SelectedStatus viewModelSourceItems = null;
        androidx.lifecycle.LiveData<java.util.List<app.offer.label.SelectedStatus>> viewModelItemPairs = null;
        androidx.lifecycle.LiveData<app.offer.label.SelectedStatus> viewModelSourceItems1 = null;

        // For example, a later change to selectedItem alone leaves 0x4: this block and setItems
        // run, but the listener block does not.
        if ((dirtyFlags & 0x1fL) != 0) {

                if (viewModel != null) {
                    // read viewModel.sortItemMapper
                    viewModelSortItemMapper = viewModel.getSortItemMapper();
                    // read viewModel.sourceItems
                    viewModelSourceItems1 = viewModel.getSourceItems();
                    // read viewModel.itemPairs
                    viewModelItemPairs = viewModel.getItemPairs();
                    // read viewModel.selectedItem
                    viewModelSelectedItem = viewModel.getSelectedItem();
                }

                // These slots must stay in step with onFieldChange; passing null when the view
                // model is null stops observing the old LiveData.
                updateLiveDataRegistration(0, viewModelSourceItems1);
                updateLiveDataRegistration(1, viewModelItemPairs);
                updateLiveDataRegistration(2, viewModelSelectedItem);

                if (viewModelSourceItems1 != null) {
                    // read viewModel.sourceItems.getValue()
                    viewModelSourceItems = viewModelSourceItems1.getValue();
                }
                if (viewModelItemPairs != null) {
                    // read viewModel.itemPairs.getValue()
                    viewModelItemPairItems = viewModelItemPairs.getValue();
                }
                if (viewModelSelectedItem != null) {
                    // read viewModel.selectedItem.getValue()
                    viewModelSelectedItemItem = viewModelSelectedItem.getValue();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only when bit 4 is set, which happens through invalidateAll.
            app.binding.RadioGroupBindings.setCheckedListener(this.sortGroup, selectionListener);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // Receives the item pairs, the sort item mapper, the current sourceItems value and the
            // selectedItem value; any of them may be null when the view model or its LiveData is
            // missing.
            app.binding.RadioGroupBindings.setItems(this.sortGroup, viewModelItemPairItems, viewModelSortItemMapper, viewModelSourceItems, viewModelSelectedItemItem);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.sourceItems
        flag 1 (0x2L): viewModel.itemPairs
        flag 2 (0x4L): viewModel.selectedItem
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
