/*
 * Maps each new configuration to a value formatter that prints chart values as whole numbers
 * followed by the configuration's currency, exposed through the view model's getData stream.
 */
package app.pricehistory;

import com.github.mikephil.charting.formatter.ValueFormatter;

import kotlin.jvm.functions.Function1;

final class SeriesNameFormatter implements Function1<PriceHistoryConfiguration, ValueFormatter> {
    private final PriceHistoryViewModel viewModel;

    SeriesNameFormatter(PriceHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ValueFormatter invoke(PriceHistoryConfiguration configuration) {
        return viewModel.createValueFormatter(
                configuration.getCurrency()
        );
    }
}
