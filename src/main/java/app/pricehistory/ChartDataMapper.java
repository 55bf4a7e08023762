/*
 * Turns the per-series price lists and the dialog configuration into line chart data for the view
 * model's chart stream. Each series becomes one data set built by the view model, and all of them
 * share the earliest timestamp across every series as their x origin. When no series has more than
 * one point, it returns null instead.
 */
package app.pricehistory;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import app.deals2.Price;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;

final class ChartDataMapper implements Function2<List<Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>>>, PriceHistoryConfiguration, LineData> {
    private final PriceHistoryViewModel viewModel;

    ChartDataMapper(PriceHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LineData invoke(List<Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>>> historiesPairs,
                           PriceHistoryConfiguration configuration) {
        // This is true for an empty list too, and it guarantees that at least one price exists
        // before getMinTimestamp, which needs one, runs below.
        if (viewModel.isSinglePointOnly(historiesPairs)) {
            return null;
        } else {
            List<ILineDataSet> dataSets = new ArrayList<>(historiesPairs.size());
            for (Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>> pair : historiesPairs) {
                PriceHistoryConfiguration.ChartConfiguration chartConfiguration = pair.getFirst();
                // The minimum is taken over all series, so every data set shares one origin; e.g.
                // prices at 1000 and 5000 ms become x values 0 and 4000.
                dataSets.add(viewModel.createDataSet(
                        pair.getSecond(),
                        viewModel.getMinTimestamp(historiesPairs),
                        configuration.getCurrency(),
                        chartConfiguration.getName(),
                        chartConfiguration.getColorResId()
                ));
            }
            return new LineData(dataSets);
        }
    }
}
