/*
 * Two-way binds a TagsViewModel to the excluded-words layout: its query LiveData feeds the
 * EditText, its tags LiveData feeds the TagView, and listeners on both views write user edits
 * back. Observed changes set bits in dirtyFlags, and executeBindings updates only the views those
 * bits cover. The editor action and two click listeners route through createItem and onItemClick
 * into addSearchTags and saveTags on the view model, and every route is skipped while the view
 * model is null. The layout is treated as fixed: bindings come from seven array slots and two
 * observed LiveData.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dramevik.dealstracker.common.view.tagview.TagView;
import com.dramevik.dealstracker.ebay.R;

import app.binding.EditorActionBindings;
import app.binding.TagViewBindings;
import kotlin.jvm.functions.Function0;
import app.ui.click.ItemClickListener;
import app.ui.click.PositionedItemSupplier;
import kotlin.Unit;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.tags2.TagsViewModel;

import java.util.List;

public class ExcludedWordBindingImpl extends FragmentFilterExcludedWordsBinding implements ItemClickListener.ClickHandler, PositionedItemSupplier.ItemFactory {

    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Gives views that have no binding expression slots 5 and 6 in the mapBindings array; the
        // constructor casts them to the title TextView and the input layout.
        viewIds.put(R.id.exclword_title, 5);
        viewIds.put(R.id.add_excluded_word_input_layout, 6);
    }

    private final RelativeLayout rootLayout;
    /**
     * Copies the EditText's text into viewModel.query after each edit, and skips the write while
     * the view model or query is null.
     */
    private InverseBindingListener inputCallback = new InverseBindingListener() {

        @Override
        public void onChange() {
            String textBindingX = TextViewBindingAdapter.getTextString(ExcludedWordBindingImpl.this.excludedWordInput);
            TagsViewModel viewModel = ExcludedWordBindingImpl.this.viewModel;

            if (viewModel != null) {

                MutableLiveData query = null;
                query = viewModel.getQuery();

                if (query != null) {
                    query.setValue(textBindingX);
                }
            }
        }
    };
    /**
     * Writes the TagView's tag list into viewModel.tags whenever the TagView reports a change,
     * with the same null checks.
     */
    private InverseBindingListener tagsCallback = new InverseBindingListener() {

        @Override
        public void onChange() {
            List textBindingX = TagViewBindings.getTagList(ExcludedWordBindingImpl.this.tagView);
            TagsViewModel viewModel = ExcludedWordBindingImpl.this.viewModel;

            if (viewModel != null) {

                MutableLiveData tags = null;
                tags = viewModel.getTags();

                if (tags != null) {
                    tags.setValue(textBindingX);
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
    // 0x1 query, 0x2 tags, 0x4 view model, 0x8 one-time setup
    private long dirtyFlags = -1L;

    public ExcludedWordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: 0 is the root, 1 the EditText, 2 the TagView, 3 the second button, 4 the
        // floating action button, and 5 and 6 come from viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                null, viewIds));
    }

    private ExcludedWordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed LiveData slots: 0 for query and 1 for tags.
        super(bindingComponent, root, 2
                , (EditText) bindings[1], (com.google.android.material.textfield.TextInputLayout) bindings[6], (TagView) bindings[2]
                , (android.widget.TextView) bindings[5], (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]);
        this.excludedWordInput.setTag(null);
        this.tagView.setTag(null);
        this.addButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addButton2 = (android.widget.Button) bindings[3];
        this.addButton2.setTag(null);
        setRootTag(root);
        // listeners
        this.fabClickListener = new ItemClickListener(this, 3);
        this.inputListener = new PositionedItemSupplier(this, 1);
        this.buttonClickListener = new ItemClickListener(this, 2);
        // Sets dirtyFlags to 0x8, so the first pass installs every listener and fills both views.
        invalidateAll();
    }

    /**
     * Handles local field 1 (tags); a value change (fieldId 0) sets bit 0x2 and returns true so a
     * rebind follows.
     */
    private boolean onTagsChanged(MutableLiveData TagsViewModel_tags, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 0 (query); a value change sets bit 0x1.
     */
    private boolean onInputChanged(MutableLiveData TagsViewModel_query, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TagsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Replaces all pending bits with 0x8, which every mask in executeBindings includes, forcing a
     * full refresh and a fresh install of the listeners.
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
        // Slot ids must stay in step with updateLiveDataRegistration below: 0 is query and 1 is
        // tags.
        switch (localFieldId) {
            case 0:
                return onInputChanged((MutableLiveData) object, fieldId);
            case 1:
                return onTagsChanged((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the bits in one locked step, so a change arriving during the pass is
        // kept for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelQueryGetValue = null;
        LiveData viewModelQuery = null;
        TagsViewModel viewModel = this.viewModel;
        List viewModelTagsGetValue = null;
        LiveData viewModelTags = null;

        // Example: a tags change gives flags 0x2. 0x2 & 0xd is zero, so query is not touched; 0x2
        // & 0xe is nonzero, so tags is read again and pushed to the TagView.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.query
                        viewModelQuery = viewModel.getQuery();
                    }
                    // Called with null when there is no view model, which clears slot 0 rather
                    // than leaving it on an old LiveData.
                    updateLiveDataRegistration(0, viewModelQuery);


                if (viewModelQuery != null) {
                    // read the value of viewModel.query
                    viewModelQueryGetValue = (String) viewModelQuery.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.tags
                        viewModelTags = viewModel.getTags();
                    }
                    // Same for slot 1: with no view model, the observation of the previous tags
                    // LiveData is removed.
                    updateLiveDataRegistration(1, viewModelTags);


                if (viewModelTags != null) {
                    // read the value of viewModel.tags
                    viewModelTagsGetValue = (List) viewModelTags.getValue();
                }
            }
        }
        // On the first pass this runs before the 0x8 block, so the initial query text is set
        // before the text watcher is attached.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.excludedWordInput, viewModelQueryGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // One-time setup. The inherited addButton gets the id-3 listener, which adds the typed
            // tags, and addButton2 gets the id-2 listener, which saves them.
            EditorActionBindings.setOnEditorAction(this.excludedWordInput, inputListener);
            TextViewBindingAdapter.setTextWatcher(this.excludedWordInput, null, null, null
                    , inputCallback);
            this.tagView.setRemoveTagOnClick(true);
            TagViewBindings.setTagListChangedListener(this.tagView, tagsCallback);
            this.addButton.setOnClickListener(fabClickListener);
            this.addButton2.setOnClickListener(buttonClickListener);
        }
        // The list may be null when the view model or its value is missing.
        if ((dirtyFlags & 0xeL) != 0) {

            TagViewBindings.setTagList(this.tagView, viewModelTagsGetValue);
        }
    }

    @Override
    public final Unit createItem(int callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        TagsViewModel viewModel = this.viewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.addSearchTags();
        }
        return null;
    }

    @Override
    public final void onItemClick(int callbackArg_0, View view) {
        // Ids match the listeners built in the constructor; other ids do nothing.
        switch (callbackArg_0) {
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                TagsViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.addSearchTags();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                TagsViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.saveTags();
                }
                break;
            }
        }
    }
    /**
     * Button from slot 3, which only this subclass holds; its clicks save the tags.
     */
    private final android.widget.Button addButton2;
}
