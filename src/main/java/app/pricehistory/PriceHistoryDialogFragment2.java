/*
 * Shows the price history chart for one configuration passed in the fragment arguments, which
 * Factory.newInstance stores under a fixed key. The view model is resolved lazily through Koin and
 * scoped to this fragment's own view model store. onCreateView pushes the configuration into the
 * view model's filter source, which drives every derived chart stream, and data binding links
 * layout and view model. onViewCreated then sets the marker and the no-data text on the chart.
 */
package app.pricehistory;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.dramevik.dealstracker.ebay.R;

import java.util.Objects;

import app.chart.PriceChartMarkerView;
import ui.binding.PriceHistoryBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class PriceHistoryDialogFragment2 extends Fragment {
    public static final Factory Factory = new Factory();
    private static final String PRICE_HISTORY_CONFIGURATION = "PriceHistoryDialogFragment.PriceHistoryConfiguration";
    private final Lazy<ViewModel> viewModel;

    public PriceHistoryDialogFragment2() {
        FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(this);
        // NONE mode does no locking, so the first read must happen on one thread; here that is
        // onCreateView on the main thread.
        viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE,
                new ViewModelInitializer(this, null, ownerProvider, null, null));
    }

    private PriceHistoryConfiguration getConfiguration() {
        // requireArguments throws when no arguments were set, and requireNonNull throws when the
        // key is absent, so the fragment must come from Factory.newInstance.
        Parcelable parcelable = requireArguments().getParcelable(PRICE_HISTORY_CONFIGURATION);
        return (PriceHistoryConfiguration) Objects.requireNonNull(parcelable);
    }

    private PriceHistoryViewModel getViewModel() {
        return (PriceHistoryViewModel) viewModel.getValue();
    }

    private void bindChart(View root) {
        LineChart chart = root.findViewById(R.id.line_chart);
        Context context = requireContext();
        String currency = getConfiguration().getCurrency();
        // The marker prints prices with the configured currency and is given its chart before it
        // is attached.
        MarkerView marker = new PriceChartMarkerView(context, currency);
        marker.setChartView(chart);
        chart.setMarker(marker);

        chart.setNoDataText(chart.getResources().getString(R.string.no_price_changes_detected));
        // The color is resolved against the activity theme so themed color resources apply.
        chart.setNoDataTextColor(ResourcesCompat.getColor(chart.getResources(), R.color.colorSecondaryText,
                requireActivity().getTheme()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PriceHistoryBinding binding = PriceHistoryBinding.inflate(inflater);
        PriceHistoryViewModel viewModel = getViewModel();
        // Setting the filter source starts the view model's chain: the series list, chart data,
        // axis labels and value formatter all derive from this value.
        viewModel.getFilterSource().setValue(getConfiguration());
        binding.setViewModel(viewModel);
        // The lifecycle owner lets the binding observe the view model's LiveData, and
        // executePendingBindings applies the values at once rather than on the next frame.
        binding.setLifecycleOwner(this);
        binding.executePendingBindings();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Chart setup needs the inflated view, so it runs after onCreateView.
        bindChart(view);
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * The arguments are set before the fragment is attached, so getConfiguration can read them
         * from any later callback.
         */
        public final PriceHistoryDialogFragment2 newInstance(PriceHistoryConfiguration configuration) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(PRICE_HISTORY_CONFIGURATION, configuration);
            PriceHistoryDialogFragment2 priceHistoryDialogFragment = new PriceHistoryDialogFragment2();
            priceHistoryDialogFragment.setArguments(bundle);
            return priceHistoryDialogFragment;
        }
    }
}
