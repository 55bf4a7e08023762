/*
 * Binds a RalviBexViewModel to a RadioGroup through RadioGroupBindings. Three observed LiveData
 * (selected type, selected option, all options) each set one dirty bit, but any bit makes
 * executeBindings re-read all of them together with selectedItems and rebuild the group with a
 * single setItems call. When the user checks a button, a listener set up once writes the group's
 * selected value back into selectedTypeLiveData, whose change in turn sets bit 0x1 and triggers
 * another pass.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dramevik.dealstracker.ebay.R;

import app.binding.RadioGroupBindings;
import app.format2.ModelToStringMapper;
import ralvibex.RalviBexViewModel;
import app.selection.SingleItemElement;

import java.util.List;

public class MutedSellaRoBindingImpl extends MutedSellaRoBinding {

    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Only the title has no binding expression; it takes slot 2 of the mapBindings array.
        viewIds.put(R.id.title, 2);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Reverse half of the selected-type binding. The group's selected value is cast to
     * SingleItemElement, so it must be one or null, and nothing is written while the view model or
     * its LiveData is null.
     */
    private InverseBindingListener groupCallback = new InverseBindingListener() {

        @Override
        public void onChange() {
            Object radioGroupBindingsselectedValue = RadioGroupBindings.getSelectedValue(MutedSellaRoBindingImpl.this.filterGroup);
            RalviBexViewModel viewModel = MutedSellaRoBindingImpl.this.viewModel;

            if (viewModel != null) {

                MutableLiveData selectedTypeLiveData = null;
                selectedTypeLiveData = viewModel.getSelectedTypeLiveData();

                if (selectedTypeLiveData != null) {
                    selectedTypeLiveData.setValue((SingleItemElement) radioGroupBindingsselectedValue);
                }
            }
        }
    };
    // 0x1 selected type, 0x2 selected option, 0x4 all options, 0x8 view model, 0x10 one-time setup
    private long dirtyFlags = -1L;

    public MutedSellaRoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: 0 is the root ConstraintLayout, 1 the RadioGroup and 2 the title from viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                null, viewIds));
    }

    private MutedSellaRoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed LiveData slots: 0 selected type, 1 selected option and 2 all options.
        super(bindingComponent, root, 3
                , (android.widget.RadioGroup) bindings[1], (android.widget.TextView) bindings[2]);
        this.filterGroup.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 0x10, so the first pass installs the checked listener and builds the
        // items.
        invalidateAll();
    }

    /**
     * Handles local field 1 (selectedOptionLiveData): a value change sets bit 0x2 and returns
     * true; other fieldIds are ignored.
     */
    private boolean onMutedChanged(MutableLiveData RalviBexViewModel_selectedOptionLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 2 (allOptionsLiveData) and sets bit 0x4.
     */
    private boolean onTitleChanged(MutableLiveData RalviBexViewModel_allOptionsLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 0 (selectedTypeLiveData) and sets bit 0x1; this is the LiveData that
     * groupCallback writes to.
     */
    private boolean onGroupChanged(MutableLiveData RalviBexViewModel_selectedTypeLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(RalviBexViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Replaces pending bits with 0x10, the only bit that also reinstalls the checked listener.
     */
    public void invalidateAll() {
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
        // Slot numbers must stay in step with the updateLiveDataRegistration calls in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onGroupChanged((MutableLiveData) object, fieldId);
            case 1:
                return onMutedChanged((MutableLiveData) object, fieldId);
            case 2:
                return onTitleChanged((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock so that changes arriving mid-pass are not
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ModelToStringMapper viewModelSelectedItems = null;
        LiveData viewModelSelectedTypeLiveData = null;
        LiveData viewModelSelectedOptionLiveData = null;
        LiveData viewModelAllOptionsLiveData = null;
        RalviBexViewModel viewModel = this.viewModel;
        SingleItemElement viewModelSelectedTypeLiveDataGetValue = null;
        SingleItemElement viewModelSelectedOptionLiveDataGetValue = null;
        List viewModelAllOptionsLiveDataGetValue = null;

        // Unlike the other bindings, there is one mask for all bits. Example: a change to only the
        // selected option (0x2) still re-reads all four values and calls setItems once.
        if ((dirtyFlags & 0x1fL) != 0) {

            if (viewModel != null) {
                // read viewModel.selectedItems
                viewModelSelectedItems = viewModel.getSelectedItems();
                // read viewModel.selectedTypeLiveData
                viewModelSelectedTypeLiveData = viewModel.getSelectedTypeLiveData();
                // read viewModel.selectedOptionLiveData
                viewModelSelectedOptionLiveData = viewModel.getSelectedOptionLiveData();
                // read viewModel.allOptionsLiveData
                viewModelAllOptionsLiveData = viewModel.getAllOptionsLiveData();
            }
            // With a null view model all three slots are cleared, and setItems below receives only
            // nulls.
            updateLiveDataRegistration(0, viewModelSelectedTypeLiveData);
            updateLiveDataRegistration(1, viewModelSelectedOptionLiveData);
            updateLiveDataRegistration(2, viewModelAllOptionsLiveData);


            if (viewModelSelectedTypeLiveData != null) {
                // read the value of viewModel.selectedTypeLiveData
                viewModelSelectedTypeLiveDataGetValue = (SingleItemElement) viewModelSelectedTypeLiveData.getValue();
            }
            if (viewModelSelectedOptionLiveData != null) {
                // read the value of viewModel.selectedOptionLiveData
                viewModelSelectedOptionLiveDataGetValue = (SingleItemElement) viewModelSelectedOptionLiveData.getValue();
            }
            if (viewModelAllOptionsLiveData != null) {
                // read the value of viewModel.allOptionsLiveData
                viewModelAllOptionsLiveDataGetValue = (List) viewModelAllOptionsLiveData.getValue();
            }
        }
        // On the first pass the listener is installed before setItems fills the group.
        if ((dirtyFlags & 0x10L) != 0) {

            RadioGroupBindings.setCheckedListener(this.filterGroup, groupCallback);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            // Arguments in order: the option list, the selectedItems mapper, the selected type and
            // the selected option; any of them may be null.
            RadioGroupBindings.setItems(this.filterGroup, viewModelAllOptionsLiveDataGetValue, viewModelSelectedItems, viewModelSelectedTypeLiveDataGetValue, viewModelSelectedOptionLiveDataGetValue
                    );
        }
    }
}
