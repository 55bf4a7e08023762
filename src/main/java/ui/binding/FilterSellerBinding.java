/*
 * Abstract base for the fragment_filter_seller layout. It exposes six of the layout's views as
 * public final fields, keeps the bound ExcludedWordsViewModel for a subclass to use, and inflates
 * the layout through ViewDataBinding.inflateInternal, casting the result to this type.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.dealstracker.common.view.tagview.TagView;
import com.dramevik.dealstracker.ebay.R;

import app.ui.tags.ExcludedWordsViewModel;

public abstract class FilterSellerBinding extends ViewDataBinding {

    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    public final TextView title;
    public final TagView tagView;
    public final androidx.cardview.widget.CardView card;
    public final EditText input;
    public final com.google.android.material.textfield.TextInputLayout inputLayout;

    /**
     * Assigned only by a subclass's setViewModel; the subclass's callbacks and executeBindings
     * read it and check it for null first.
     */
    protected ExcludedWordsViewModel viewModel;

    /**
     * The subclass passes the number of LiveData slots it observes as _localFieldCount, along with
     * the views it cast from its bindings array.
     */
    protected FilterSellerBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.floatingactionbutton.FloatingActionButton fab, androidx.cardview.widget.CardView card
            , EditText input, com.google.android.material.textfield.TextInputLayout inputLayout, TagView tagView, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fab = fab;
        this.card = card;
        this.input = input;
        this.inputLayout = inputLayout;
        this.tagView = tagView;
        this.title = title;
    }

    public abstract void setViewModel(ExcludedWordsViewModel viewModel);

    /**
     * The default component is fetched and passed on as the component.
     */
    public static FilterSellerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes inflateInternal builds a binding of this type for fragment_filter_seller;
     * component is passed through unchanged.
     */
    public static FilterSellerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ((FilterSellerBinding)inflateInternal(inflater, R.layout.fragment_filter_seller, root, attachToRoot, component));
    }
}
