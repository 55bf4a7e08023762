/*
 * Binds a LinearLayout of selectable format entries to a SynoRoFilterViewModel in both directions.
 * Three LiveData values from the view model (selected indices, filtered formats and all items) are
 * observed in slots 0 to 2. A change in any of them, a new view model or a full rebind rebuilds
 * the container through SellaRoBindingAdapter.setItems. User choices flow back through the single
 * InverseBindingListener, which copies the container's selected indices into
 * getSelectedFormatItems.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dramevik.dealstracker.ebay.R;

import app.binding.SellaRoBindingAdapter;
import app.synoro.ui.SynoRoFilterViewModel;
import app.format2.ModelToStringMapper;

import java.util.List;

public class FragmentSynoRoSellaRoBindingImpl extends FragmentSynoRoSellaRoBinding  {

    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        // Gives the title label slot 2; the root (slot 0) and container (slot 1) are found by
        // mapBindings without this map.
        VIEW_ID_MAP.put(R.id.title, 2);
    }

    /**
     * When no view model or LiveData is set, the user's selection stays only in the views.
     */
    private InverseBindingListener containerandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            List<Integer> selected = SellaRoBindingAdapter.getSelectedItems(container);
            SynoRoFilterViewModel viewModel = FragmentSynoRoSellaRoBindingImpl.this.viewModel;

            if (viewModel != null) {
                MutableLiveData<List<Integer>> selectedFormatItems = viewModel.getSelectedFormatItems();

                if (selectedFormatItems != null) {
                    selectedFormatItems.setValue(selected);
                }
            }
        }
    };
    // bits 0-2: observed live data, bit 3: view model, bit 4: full rebind
    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    public FragmentSynoRoSellaRoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_ID_MAP));
    }

    private FragmentSynoRoSellaRoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 3 observed fields, matching the three updateLiveDataRegistration slots.
        super(bindingComponent, root, 3,
                (LinearLayout) bindings[1], (TextView) bindings[2]
        );

        this.container.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        markDirty();
    }

    /**
     * Replaces all bits with the full-rebind bit 0x10, which both masks in executeBindings
     * include.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onItemsChanged((LiveData<List<?>>) object, fieldId);
            case 2 :
                return onSelectedChanged((MutableLiveData<List<Integer>>) object, fieldId);
        }

        return false;
    }

    /**
     * For fieldId 0, the whole-value change, marks bit 0x1; any other fieldId returns false and
     * marks nothing.
     */
    private boolean onTitleChanged(MutableLiveData<String> ui, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    private boolean onItemsChanged(LiveData<List<?>> ui, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            
            return true;
        }

        return false;
    }

    private boolean onSelectedChanged(MutableLiveData<List<Integer>> ui, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            
            return true;
        }

        return false;
    }

    @Override
    public void setViewModel(SynoRoFilterViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            dirtyFlags |= 0x8L;
        }

        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        SynoRoFilterViewModel viewModel = this.viewModel;
        ModelToStringMapper mapper = null;
        List itemsLiveData = null;
        List<Integer> selectedList = null;
        List items = null;

        // Example: a new selection in slot 0 sets 0x1, and 0x1 & 0x1f is non-zero, so all three
        // slots are re-registered and read. Because 0x1 & 0x10 is zero, the listener is not
        // attached again.
        if ((dirtyFlags & 0x1fL) != 0) {
            LiveData selectedItems = null;
            LiveData synoRoOptions = null;
            LiveData synoRoItems = null;

            if (viewModel != null) {
                mapper = viewModel.getSelectionState();
                selectedItems = viewModel.getSelectedFormatItems();
                synoRoOptions = viewModel.getFilteredFormats();
                synoRoItems = viewModel.getSynoRoItems();
            }

            // With a null view model these calls pass null and drop any earlier observation.
            updateLiveDataRegistration(0, selectedItems);
            updateLiveDataRegistration(1, synoRoOptions);
            updateLiveDataRegistration(2, synoRoItems);

            if (selectedItems != null) {
                selectedList = (List<Integer>) selectedItems.getValue();
            }

            if (synoRoOptions != null) {
                itemsLiveData = (List) synoRoOptions.getValue();
            }

            if (synoRoItems != null) {
                items = (List) synoRoItems.getValue();
            }
        }

        // Attached before setItems in the same pass.
        if ((dirtyFlags & 0x10L) != 0) {
            SellaRoBindingAdapter.setCheckedListener(container, containerandroidCheckedAttrChanged);
        }

        if ((dirtyFlags & 0x1fL) != 0) {
            // Argument order: items from getSynoRoItems, mapper from getSelectionState, the
            // selected indices, then the filtered formats list; any of them may be null.
            SellaRoBindingAdapter.setItems(container, items, mapper, selectedList, itemsLiveData);
        }
    }
}
