/*
 * Base for the buying format filter binding: it keeps the item container, its label and a
 * SynoRoFilterViewModel, with setViewModel left to a subclass. Both inflate methods inflate
 * fragment_buying_format_deal_filter with no parent and without attaching.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.dealstracker.ebay.R;

import app.synoro.ui.SynoRoFilterViewModel;

public abstract class FragmentSynoRoSellaRoBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final TextView label;

    /**
     * Protected so the subclass can store the model given to setViewModel and read it while
     * binding.
     */
    protected SynoRoFilterViewModel viewModel;

    protected FragmentSynoRoSellaRoBinding(Object bindingComponent, View root, int localFieldCount,
                                                    LinearLayout container,
                                                    TextView label) {
        super(bindingComponent, root, localFieldCount);

        this.container = container;
        this.label = label;
    }

    public abstract void setViewModel(SynoRoFilterViewModel viewModel);

    public static FragmentSynoRoSellaRoBinding inflate(LayoutInflater inflater) {
        // the default component is looked up but not passed on
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * The bindingComponent is forwarded as given; the one-argument inflate above always sends
     * null.
     */
    public static FragmentSynoRoSellaRoBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_buying_format_deal_filter, null, false, bindingComponent);
    }
}
