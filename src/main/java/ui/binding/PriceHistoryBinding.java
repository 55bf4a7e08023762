/*
 * Abstract base for the price-history screen: holds the LineChart and the PriceHistoryViewModel,
 * and inflates fragment_price_history with no parent and without attaching it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevik.dealstracker.ebay.R;

import app.pricehistory.PriceHistoryViewModel;

public abstract class PriceHistoryBinding extends ViewDataBinding {

    public final com.github.mikephil.charting.charts.LineChart chart;

    protected PriceHistoryViewModel viewModel;

    /**
     * _localFieldCount is the number of LiveData slots the implementation observes.
     */
    protected PriceHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, com.github.mikephil.charting.charts.LineChart chart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chart = chart;
    }

    public abstract void setViewModel(PriceHistoryViewModel viewModel);

    /**
     * Calls the second overload with a null component.
     */
    public static PriceHistoryBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static PriceHistoryBinding inflate(LayoutInflater inflater, Object component) {
        return ((PriceHistoryBinding)inflateInternal(inflater, R.layout.fragment_price_history, null, false, component));
    }
}
