/*
 * Binds a PriceHistoryViewModel to a LineChart through the LineChartAxisKt helpers. Four observed
 * LiveData supply the chart data, the x-axis formatter, the left-axis formatter and the selected
 * visible x-range; each has its own dirty bit and its own update in executeBindings. A gesture
 * listener installed once reads the chart's visible x-range back into selectedRange, and that
 * change returns through bit 0x8 as the chart's maximum visible range. A new view model refreshes
 * all four values.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.chart2.LineChartAxisKt;
import com.github.mikephil.charting.formatter.ValueFormatter;
import app.pricehistory.PriceHistoryViewModel;

public class PriceHistoryBindingImpl extends PriceHistoryBinding {

    /**
     * No views outside the bound ones, so mapBindings gets no id map.
     */
    private static final SparseIntArray viewIds = null;

    private final FrameLayout rootLayout;
    /**
     * Copies the chart's visible x-range into viewModel.selectedRange after a gesture; nothing is
     * written while the view model or that LiveData is null.
     */
    private InverseBindingListener chartCallback = new InverseBindingListener() {

        @Override
        public void onChange() {
            float lineChartAxisKtgetVisibleXRange = LineChartAxisKt.getVisibleXRange(PriceHistoryBindingImpl.this.chart);
            PriceHistoryViewModel viewModel = PriceHistoryBindingImpl.this.viewModel;

            if (viewModel != null) {

                MutableLiveData selectedRange = null;
                selectedRange = viewModel.getSelectedRange();

                if (selectedRange != null) {
                    selectedRange.setValue(lineChartAxisKtgetVisibleXRange);
                }
            }
        }
    };
    // 0x1 chart data, 0x2 time labels, 0x4 data, 0x8 selected range, 0x10 view model, 0x20 one-time setup
    private long dirtyFlags = -1L;

    public PriceHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots: 0 is the root FrameLayout and 1 the chart.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                null, viewIds));
    }

    private PriceHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observed LiveData slots: 0 chartData, 1 timeLabels, 2 data and 3 selectedRange.
        super(bindingComponent, root, 4
                , (com.github.mikephil.charting.charts.LineChart) bindings[1]);
        this.chart.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Handles local field 2 (the left-axis formatter data): a value change sets bit 0x4.
     */
    private boolean onPriceChanged(LiveData PriceHistoryViewModel_data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 0 (chartData) and sets bit 0x1.
     */
    private boolean onHistoryChanged(LiveData PriceHistoryViewModel_chartData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 3 (selectedRange) and sets bit 0x8, which chartCallback's writes also
     * cause.
     */
    private boolean onRangeChanged(MutableLiveData PriceHistoryViewModel_selectedRange, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 1 (timeLabels) and sets bit 0x2.
     */
    private boolean onSeriesChanged(LiveData PriceHistoryViewModel_timeLabels, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PriceHistoryViewModel ViewModel) {
        // Bit 0x10 is in all four update masks (0x31, 0x32, 0x34, 0x38), so each LiveData is
        // fetched again from the new view model.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * 0x20 lies inside every mask in executeBindings(), so this refreshes all bindings and runs the one-time
     * chart setup.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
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
            case 0:
                return onHistoryChanged((LiveData) object, fieldId);
            case 1:
                return onSeriesChanged((LiveData) object, fieldId);
            case 2:
                return onPriceChanged((LiveData) object, fieldId);
            case 3:
                return onRangeChanged((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the bits under the lock so that a change arriving mid-pass sets bits
        // for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.github.mikephil.charting.data.LineData viewModelChartDataGetValue = null;
        LiveData viewModelChartData = null;
        LiveData viewModelData = null;
        PriceHistoryViewModel viewModel = this.viewModel;
        float viewModelSelectedRangeGetValue = 0;
        LiveData viewModelTimeLabels = null;
        ValueFormatter viewModelTimeLabelsGetValue = null;
        LiveData viewModelSelectedRange = null;
        ValueFormatter viewModelDataGetValue = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Each mask is one LiveData bit plus 0x10 and 0x20. Example: flags 0x1 pass only this
            // block, so a new LineData reaches the chart without touching the formatters or the
            // range.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chartData
                        viewModelChartData = viewModel.getChartData();
                    }
                    // Called even with null, which clears the slot when there is no view model.
                    updateLiveDataRegistration(0, viewModelChartData);


                if (viewModelChartData != null) {
                    // read the value of viewModel.chartData
                    viewModelChartDataGetValue = (com.github.mikephil.charting.data.LineData) viewModelChartData.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeLabels
                        viewModelTimeLabels = viewModel.getTimeLabels();
                    }
                    updateLiveDataRegistration(1, viewModelTimeLabels);


                if (viewModelTimeLabels != null) {
                    // read the value of viewModel.timeLabels
                    viewModelTimeLabelsGetValue = (ValueFormatter) viewModelTimeLabels.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.data
                        viewModelData = viewModel.getData();
                    }
                    updateLiveDataRegistration(2, viewModelData);


                if (viewModelData != null) {
                    // read the value of viewModel.data
                    viewModelDataGetValue = (ValueFormatter) viewModelData.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedRange
                        viewModelSelectedRange = viewModel.getSelectedRange();
                    }
                    updateLiveDataRegistration(3, viewModelSelectedRange);


                Float viewModelSelectedRangeValue = null;
                if (viewModelSelectedRange != null) {
                    // read the value of viewModel.selectedRange
                    viewModelSelectedRangeValue = (Float) viewModelSelectedRange.getValue();
                }
                // safeUnbox turns a null Float into 0, so a missing or unset range reaches
                // setVisibleXRangeMaximum as 0.
                viewModelSelectedRangeGetValue = safeUnbox(viewModelSelectedRangeValue);
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Data is set before the visible-range limit below whenever both are dirty.
            this.chart.setData(viewModelChartDataGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            LineChartAxisKt.setVisibleXRangeMaximum(this.chart, viewModelSelectedRangeGetValue);
        }
        // Axis text sizes, grid dashes and the gesture listener are applied only here. A new view model
        // sets 0x10, not 0x20, so it does not reapply them.
        if ((dirtyFlags & 0x20L) != 0) {

            LineChartAxisKt.setChartGestureListener(this.chart, chartCallback);
            LineChartAxisKt.setXAxisTextSize(this.chart, 8.000000f);
            LineChartAxisKt.setLeftAxisTextSize(this.chart, 8.000000f);
            LineChartAxisKt.setRightAxisEnabled(this.chart, false);
            LineChartAxisKt.setDescriptionEnabled(this.chart, false);
            LineChartAxisKt.setLeftAxisGridDash(this.chart, 10.000000f, 10.000000f);
            LineChartAxisKt.setXAxisGridDash(this.chart, 10.000000f, 10.000000f);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Formatters are applied after the one-time axis setup on the first pass.
            LineChartAxisKt.setXAxisFormatter(this.chart, viewModelTimeLabelsGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The left axis takes its formatter from viewModel.data, the LiveData observed in slot
            // 2.
            LineChartAxisKt.setLeftAxisFormatter(this.chart, viewModelDataGetValue);
        }
    }
}
