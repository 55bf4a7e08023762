/*
 * Converts the configuration's chart data into pairs of series settings and prices, one pair per
 * series in configuration order. Each series is sorted by time first, because the range filter
 * measures days back from the last price. Only prices within the configured maximum number of days
 * then remain.
 */
package app.pricehistory;

import java.util.ArrayList;
import java.util.List;

import app.deals2.Price;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;

final class SeriesListMapper implements Function1<PriceHistoryConfiguration, List<Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>>>> {
    private final PriceHistoryViewModel viewModel;

    SeriesListMapper(PriceHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public List<Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>>> invoke(PriceHistoryConfiguration configuration) {
        List<Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>>> list = new ArrayList<>();
        for (PriceHistoryConfiguration.ChartData series : (List<PriceHistoryConfiguration.ChartData>) configuration.getChartData()) {
            List<Price> sortedPoints = viewModel.sortByTime(series.getPriceHistories());
            List<Price> limitedPoints = viewModel.filterWithinRange(sortedPoints, configuration.getMaxDaysToDisplay());
            list.add(TuplesKt.to(series.getConfiguration(), limitedPoints));
        }
        return list;
    }
}
