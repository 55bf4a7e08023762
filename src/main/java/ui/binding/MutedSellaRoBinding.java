/*
 * Abstract base for the muted-deal filter screen; its inflate methods always inflate
 * fragment_muted_deal_filter with no parent and without attaching it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.dealstracker.ebay.R;

import ralvibex.RalviBexViewModel;

/**
 * Binding base for fragment_muted_deal_filter. It holds the radio group, the title and a
 * RalviBexViewModel.
 */
public abstract class MutedSellaRoBinding extends ViewDataBinding {

    public final TextView title;
    public final RadioGroup filterGroup;

    protected RalviBexViewModel viewModel;

    /**
     * _localFieldCount is the number of LiveData slots the implementation observes.
     */
    protected MutedSellaRoBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioGroup filterGroup, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterGroup = filterGroup;
        this.title = title;
    }

    public abstract void setViewModel(RalviBexViewModel viewModel);

    /**
     * Calls the second overload with a null component.
     */
    public static MutedSellaRoBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static MutedSellaRoBinding inflate(LayoutInflater inflater, Object component) {
        return ((MutedSellaRoBinding)inflateInternal(inflater, R.layout.fragment_muted_deal_filter, null, false, component));
    }
}
