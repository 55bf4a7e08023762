/*
 * Abstract base for the sort screen: holds the RadioGroup, the title and the SortViewModel, and
 * inflates fragment_sort_deal with no parent and without attaching it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.dealstracker.ebay.R;

import app.filter8.SortViewModel;

public abstract class SortDealBinding extends ViewDataBinding {

    public final RadioGroup sortGroup;
    public final TextView title;

    protected SortViewModel mViewModel;

    /**
     * _localFieldCount is the number of LiveData slots the implementing subclass observes.
     */
    protected SortDealBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioGroup sortGroup, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sortGroup = sortGroup;
        this.title = title;
    }

    public abstract void setViewModel(SortViewModel viewModel);

    /**
     * Calls the second overload with a null component.
     */
    public static SortDealBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static SortDealBinding inflate(LayoutInflater inflater, Object component) {
        return ((SortDealBinding)inflateInternal(inflater, R.layout.fragment_sort_deal, null, false, component));
    }
}
