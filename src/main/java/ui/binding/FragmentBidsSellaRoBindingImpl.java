/*
 * Binds a bids filter screen to a BidsFilterViewModel in both directions. Two edit texts mirror
 * the view model's min and max count LiveData, and a radio group mirrors its selected type
 * LiveData and item list. Changes arrive as bits in dirtyFlags, set by markDirty, setViewModel or
 * onFieldChange when an observed LiveData fires, and each of these requests a rebind.
 * executeBindings later snapshots and clears the bits and touches only the views whose bits are
 * set. User edits travel back through the three InverseBindingListener fields, which
 * executeBindings attaches only on a full rebind.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import com.dramevik.dealstracker.ebay.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.RadioGroupBindings;
import app.format2.ModelToStringMapper;
import app.selection.SingleItemElement;
import di.bids.BidsFilterViewModel;

import java.util.List;

public class FragmentBidsSellaRoBindingImpl extends BidsSellaRoBinding  {

    /**
     * Gives the title and separator views fixed slots 4 and 5 in the array from mapBindings; slots
     * 0 to 3 (root, radio group, min edit, max edit) are filled by mapBindings without this map.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(R.id.title, 4);
        VIEW_ID_MAP.put(R.id.bids_separator, 5);
    }

    /**
     * Pushes the min edit's current text into getMinCountLive; if no view model or LiveData is set
     * yet, the typed text is dropped and only the view keeps it.
     */
    private InverseBindingListener minBidEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(minBidEdit);
            BidsFilterViewModel viewModel = FragmentBidsSellaRoBindingImpl.this.viewModel;

            if (viewModel != null) {
                MutableLiveData<String> minCountLive = viewModel.getMinCountLive();

                if (minCountLive != null) {
                    minCountLive.setValue(value);
                }
            }
        }
    };
    /**
     * Copies the radio group's selected value into getSelectedTypeLive; the cast expects
     * getSelectedValue to return a SingleItemElement or null, and any other type throws
     * ClassCastException.
     */
    private InverseBindingListener selectedTypeLiveandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            Object value = RadioGroupBindings.getSelectedValue(sortGroup);
            BidsFilterViewModel viewModel = FragmentBidsSellaRoBindingImpl.this.viewModel;

            if (viewModel != null) {
                MutableLiveData<SingleItemElement> selectedItem = viewModel.getSelectedTypeLive();

                if (selectedItem != null) {
                    selectedItem.setValue((SingleItemElement) value);
                }
            }
        }
    };
    /**
     * Same as the min listener, but reads the max edit and writes getMaxCountLive.
     */
    private InverseBindingListener maxBidEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(maxBidEdit);
            BidsFilterViewModel viewModel = FragmentBidsSellaRoBindingImpl.this.viewModel;

            if (viewModel != null) {
                MutableLiveData<String> maxCountLive = viewModel.getMaxCountLive();

                if (maxCountLive != null) {
                    maxCountLive.setValue(value);
                }
            }
        }
    };
    // bits 0-2: observed live data, bit 3: view model, bit 4: full rebind
    private long dirtyFlags = -1L;

    /**
     * Root of the inflated layout, slot 0 of the bindings array; it is kept so its tag can be
     * cleared.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Passes 6 as the slot count, one per entry in the bindings array: root, radio group, min
     * edit, max edit, title and separator.
     */
    public FragmentBidsSellaRoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_ID_MAP));
    }

    private FragmentBidsSellaRoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 3 observed fields, matching slots 0 to 2 used by updateLiveDataRegistration;
        // the casts expect the layout to put these view types at these slots and throw
        // ClassCastException otherwise.
        super(bindingComponent, root, 3,
                (EditText) bindings[2], (RadioGroup) bindings[1], (TextView) bindings[5], (EditText) bindings[3], (TextView) bindings[4]
        );

        // Clears the tags mapBindings used to find these views; setRootTag then tags the root with
        // this binding.
        this.minBidEdit.setTag(null);
        this.sortGroup.setTag(null);
        this.maxBidEdit.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Starts with a full rebind so the first pass fills every view and attaches the listeners.
        markDirty();
    }

    /**
     * Replaces all bits with the full-rebind bit 0x10 rather than OR-ing it in; every mask in
     * executeBindings includes 0x10, so the next pass redoes everything.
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
                return onPriceChanged((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onBidsChanged((MutableLiveData<SingleItemElement>) object, fieldId);
        }

        return false;
    }

    /**
     * Handles slot 0, the selected type LiveData; fieldId 0, the whole-value change, marks bit 0x1
     * so the radio group is rebuilt. Any other fieldId returns false and marks nothing.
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

    /**
     * Handles slot 1, the min count LiveData; bit 0x2 leads only to the min edit's text being set
     * again.
     */
    private boolean onPriceChanged(MutableLiveData<String> ui, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            
            return true;
        }
        
        return false;
    }

    /**
     * Handles slot 2, the max count LiveData; bit 0x4 leads only to the max edit's text being set
     * again.
     */
    private boolean onBidsChanged(MutableLiveData<SingleItemElement> ui, int localFieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            
            return true;
        }
        
        return false;
    }

    @Override
    public void setViewModel(BidsFilterViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            dirtyFlags |= 0x8L;
        }

        // Property id 3 is announced to observers of this binding before the rebind is scheduled.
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

        BidsFilterViewModel viewModel = this.viewModel;
        ModelToStringMapper mapper = null;
        SingleItemElement selected = null;
        SingleItemElement filteredTypesMap = null;
        java.lang.String priceMinBinder = null;
        java.lang.String titleBinder = null;
        List<SingleItemElement> items = null;

        // 0x1f covers every bit, so when nothing is dirty no view model getter is called.
        if ((dirtyFlags & 0x1fL) != 0) {
            // Mask 0x19 is bits 0, 3 and 4: selected type changed, new view model, or full rebind.
            // Example: after only a slot 0 change dirtyFlags is 0x1, so this block and the radio
            // group update run while the 0x1a and 0x1c blocks are skipped.
            if ((dirtyFlags & 0x19L) != 0) {
                MutableLiveData<SingleItemElement> selectedTypeLive = null;

                if (viewModel != null) {
                    mapper = viewModel.getFilterSettings();
                    selectedTypeLive = viewModel.getSelectedTypeLive();
                    selected = viewModel.getSelectedItem();
                    items = viewModel.getItems();
                }

                // Runs even with a null view model, so the slot then drops any earlier LiveData
                // instead of keeping a stale observation.
                updateLiveDataRegistration(0, selectedTypeLive);

                if (selectedTypeLive != null) {
                    filteredTypesMap = (SingleItemElement) selectedTypeLive.getValue();
                }
            }

            // Mask 0x1a is bits 1, 3 and 4, for the min count.
            if ((dirtyFlags & 0x1aL) != 0) {
                MutableLiveData<String> priceMinCountLive = null;

                if (viewModel != null) {
                    priceMinCountLive = viewModel.getMinCountLive();
                }

                updateLiveDataRegistration(1, priceMinCountLive);

                if (priceMinCountLive != null) {
                    priceMinBinder = (java.lang.String) priceMinCountLive.getValue();
                }
            }

            // Mask 0x1c is bits 2, 3 and 4; titleBinder carries the max count text.
            if ((dirtyFlags & 0x1cL) != 0) {
                MutableLiveData<String> maxCountLive = null;

                if (viewModel != null) {
                    maxCountLive = viewModel.getMaxCountLive();
                }

                updateLiveDataRegistration(2, maxCountLive);

                if (maxCountLive != null) {
                    titleBinder = (java.lang.String) maxCountLive.getValue();
                }
            }
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.minBidEdit, priceMinBinder);
        }

        // Listeners are attached only on a full rebind; on the first pass the min text is set just
        // before, so its initial value is not sent back by the watcher.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.minBidEdit, null, null, null, this.minBidEditandroidTextAttrChanged);
            RadioGroupBindings.setCheckedListener(sortGroup, selectedTypeLiveandroidCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.maxBidEdit, null, null, null, this.maxBidEditandroidTextAttrChanged);
        }

        if ((dirtyFlags & 0x19L) != 0) {
            // items, mapper and selected stay null unless a view model is set; filteredTypesMap is
            // the current value of getSelectedTypeLive.
            RadioGroupBindings.setItems(sortGroup, items, mapper, filteredTypesMap, selected);
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.maxBidEdit, titleBinder);
        }
    }
}
