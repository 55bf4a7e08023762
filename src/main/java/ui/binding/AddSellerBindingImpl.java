/*
 * Two-way binds an ExcludedWordsViewModel to the seller filter layout. Its inputText LiveData
 * feeds the EditText and its namesLiveData feeds the TagView, while a text watcher and a tag-list
 * listener write user edits back into the same LiveData. Observed changes only set bits in
 * dirtyFlags and request a rebind; executeBindings later takes the bits and updates just the views
 * they cover. Clicks and the editor action come back through ItemClickListener and
 * PositionedItemSupplier into onItemClick and createItem, which forward to the view model. Each
 * path does nothing while the view model is null, so setViewModel must run before edits or clicks
 * have any effect.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.dramevik.dealstracker.common.view.tagview.TagView;
import com.dramevik.dealstracker.ebay.R;

import app.binding.EditorActionBindings;
import app.binding.TagViewBindings;
import kotlin.jvm.functions.Function0;
import app.ui.click.ItemClickListener;
import app.ui.click.PositionedItemSupplier;
import kotlin.Unit;
import app.ui.tags.ExcludedWordsViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

public class AddSellerBindingImpl extends FilterSellerBinding implements ItemClickListener.ClickHandler, PositionedItemSupplier.ItemFactory {

    /**
     * Maps the ids of views that have no binding expression to slots 5 to 7 of the array from
     * mapBindings; the private constructor casts those slots to the title, the card and the input
     * layout.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.add_seller_title, 5);
        viewIds.put(R.id.add_seller_card, 6);
        viewIds.put(R.id.add_seller_input_layout, 7);
    }

    private final RelativeLayout rootLayout;
    /**
     * Reverse half of the text binding: copies the EditText's current string into
     * viewModel.inputText, and skips the write while the view model or that LiveData is null.
     */
    private InverseBindingListener inputCallback = new InverseBindingListener() {

        @Override
        public void onChange() {
            String textBindingX = TextViewBindingAdapter.getTextString(AddSellerBindingImpl.this.input);
            ExcludedWordsViewModel viewModel = AddSellerBindingImpl.this.viewModel;

            if (viewModel != null) {

                MutableLiveData inputText = null;
                inputText = viewModel.getInputText();

                if (inputText != null) {
                    inputText.setValue(textBindingX);
                }
            }
        }
    };
    /**
     * Reverse half of the tag binding: writes the TagView's current tag list into
     * viewModel.namesLiveData, with the same null checks as the text callback.
     */
    private InverseBindingListener tagsCallback = new InverseBindingListener() {

        @Override
        public void onChange() {
            List textBindingX = TagViewBindings.getTagList(AddSellerBindingImpl.this.tagView);
            ExcludedWordsViewModel viewModel = AddSellerBindingImpl.this.viewModel;

            if (viewModel != null) {

                MutableLiveData namesLiveData = null;
                namesLiveData = viewModel.getNamesLiveData();

                if (namesLiveData != null) {
                    namesLiveData.setValue(textBindingX);
                }
            }
        }
    };
    // listeners
    private final android.view.View.OnClickListener buttonClickListener;
    private final android.view.View.OnClickListener fabClickListener;
    /**
     * Editor-action callback, built with id 1 and handled by createItem.
     */
    private final Function0 inputListener;
    // 0x1 input text, 0x2 names, 0x4 view model, 0x8 one-time setup
    private long dirtyFlags = -1L;

    public AddSellerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the size of the bindings array: slot 0 is the root, 1 the input, 2 the tag view, 3
        // the add button, 4 the fab, and 5 to 7 come from viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8,
                null, viewIds));
    }

    private AddSellerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots, matching ids 0 (inputText) and 1
        // (namesLiveData) in updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4], (androidx.cardview.widget.CardView) bindings[6], (EditText) bindings[1]
                , (com.google.android.material.textfield.TextInputLayout) bindings[7], (TagView) bindings[2], (android.widget.TextView) bindings[5]);
        this.fab.setTag(null);
        this.input.setTag(null);
        this.tagView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addButton = (android.widget.Button) bindings[3];
        this.addButton.setTag(null);
        setRootTag(root);
        // listeners
        this.buttonClickListener = new ItemClickListener(this, 2);
        // The ids are the cases onItemClick switches on: 2 from the add button saves the excluded
        // words, and 3 from the fab adds the typed words.
        this.fabClickListener = new ItemClickListener(this, 3);
        this.inputListener = new PositionedItemSupplier(this, 1);
        // Leaves dirtyFlags at 0x8, so the first executeBindings installs the listeners and fills
        // both views.
        invalidateAll();
    }

    /**
     * Handles local field 1 (namesLiveData). fieldId 0 means the LiveData value changed, so bit
     * 0x2 is set and true reports that a rebind is due; any other fieldId is ignored.
     */
    private boolean onTagsChanged(MediatorLiveData ExcludedWordsViewModel_names, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 0 (inputText) in the same way, setting bit 0x1.
     */
    private boolean onInputChanged(MutableLiveData ExcludedWordsViewModel_inputText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ExcludedWordsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Assigns rather than ORs, replacing any pending bits with 0x8. Every mask in executeBindings
     * contains 0x8, so all views refresh and the listeners are installed again.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
        // Routes a LiveData change by its registration slot; these ids must match the ones passed
        // to updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0:
                return onInputChanged((MutableLiveData) object, fieldId);
            case 1:
                return onTagsChanged((MediatorLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a change signalled while the views are
        // being updated sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelInputTextGetValue = null;
        LiveData viewModelInputText = null;
        ExcludedWordsViewModel viewModel = this.viewModel;
        List viewModelNamesLiveDataGetValue = null;
        LiveData viewModelNamesLiveData = null;

        // Example: only inputText changed, so the flags are 0x1. 0x1 & 0xd is nonzero, so the text
        // is read again and set; 0x1 & 0xe is zero, so the tag list is left alone.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inputText
                        viewModelInputText = viewModel.getInputText();
                    }
                    // Runs even when the view model is null, so slot 0 stops observing the old
                    // LiveData instead of keeping it.
                    updateLiveDataRegistration(0, viewModelInputText);


                if (viewModelInputText != null) {
                    // read the value of viewModel.inputText
                    viewModelInputTextGetValue = (String) viewModelInputText.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.namesLiveData
                        viewModelNamesLiveData = viewModel.getNamesLiveData();
                    }
                    // Same rule for slot 1: a null view model clears the observation of the
                    // previous names LiveData.
                    updateLiveDataRegistration(1, viewModelNamesLiveData);


                if (viewModelNamesLiveData != null) {
                    // read the value of viewModel.namesLiveData
                    viewModelNamesLiveDataGetValue = (List) viewModelNamesLiveData.getValue();
                }
            }
        }
        // Runs only on the invalidateAll pass. Because this block comes before setText below, the
        // text watcher is already attached when the first text value is applied.
        if ((dirtyFlags & 0x8L) != 0) {

            this.fab.setOnClickListener(fabClickListener);
            EditorActionBindings.setOnEditorAction(this.input, inputListener);
            TextViewBindingAdapter.setTextWatcher(this.input, null, null, null
                    , inputCallback);
            this.tagView.setRemoveTagOnClick(true);
            TagViewBindings.setTagListChangedListener(this.tagView, tagsCallback);
            this.addButton.setOnClickListener(buttonClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Receives null when the view model, the LiveData or its value is missing.
            TextViewBindingAdapter.setText(this.input, viewModelInputTextGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Pushes the list, which may be null, to the TagView.
            TagViewBindings.setTagList(this.tagView, viewModelNamesLiveDataGetValue);
        }
    }

    @Override
    public final Unit createItem(int callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ExcludedWordsViewModel viewModel = this.viewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.addInputWords();
        }
        return null;
    }

    @Override
    public final void onItemClick(int callbackArg_0, View view) {
        // Only ids 2 and 3 do anything; any other id falls through with no effect.
        switch (callbackArg_0) {
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ExcludedWordsViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.addInputWords();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ExcludedWordsViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.saveExcludedWords();
                }
                break;
            }
        }
    }
    /**
     * Button from slot 3, held only by this subclass and wired to the id-2 save path.
     */
    private final android.widget.Button addButton;
}
