/*
 * Builds a new date axis formatter whenever the combined price list or configuration changes,
 * fixing the earliest timestamp at that moment so labels use the same origin as the data sets.
 */
package app.pricehistory;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

import app.deals2.Price;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;

final class DateAxisFormatterFactory implements Function2<List<Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>>>, PriceHistoryConfiguration, ValueFormatter> {
    private final PriceHistoryViewModel viewModel;

    DateAxisFormatterFactory(PriceHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ValueFormatter invoke(List<Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>>> historiesPairs,
                                 PriceHistoryConfiguration configuration) {
        // This needs at least one price across all series, because there is no minimum to read
        // otherwise.
        long minTimestamp = viewModel.getMinTimestamp(historiesPairs);
        return new DateAxisFormatter(viewModel, historiesPairs, configuration, minTimestamp);
    }
}
