/*
 * Declares the view references and the TagsViewModel variable for the excluded words layout, and
 * leaves setViewModel to a subclass. Both inflate methods go through
 * ViewDataBinding.inflateInternal with the fragment_filter_excluded_words layout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.dramevik.dealstracker.common.view.tagview.TagView;
import com.dramevik.dealstracker.ebay.R;

import app.ui.tags2.TagsViewModel;

public abstract class FragmentFilterExcludedWordsBinding extends ViewDataBinding {

    public final EditText excludedWordInput;

    public final TextInputLayout inputLayout;

    public final TagView tagView;

    public final TextView hint;

    public final FloatingActionButton addButton;

    /**
     * Protected so the implementing subclass can store and read it; null until assigned.
     */
    protected TagsViewModel viewModel;

    /**
     * localFieldCount is the number of observable slots the subclass will register; the five views
     * are stored exactly as given.
     */
    protected FragmentFilterExcludedWordsBinding(Object bindingComponent, View root, int localFieldCount,
                                                 EditText excludedWordInput, TextInputLayout inputLayout,
                                                 TagView tagView, TextView hint, FloatingActionButton addButton) {

        super(bindingComponent, root, localFieldCount);

        this.excludedWordInput = excludedWordInput;
        this.inputLayout = inputLayout;
        this.tagView = tagView;
        this.hint = hint;
        this.addButton = addButton;
    }

    public abstract void setViewModel(TagsViewModel viewModel);

    public static FragmentFilterExcludedWordsBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // the default component is looked up and passed on
        return inflate(inflater, container, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * container and attachToRoot are passed straight through, so with attachToRoot true the root
     * is added to container during inflation, and container must then be non-null.
     */
    public static FragmentFilterExcludedWordsBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_filter_excluded_words, container, attachToRoot, bindingComponent);
    }

}
