/*
 * Labels chart x values as dates. Each x value is a millisecond offset from the earliest price of
 * all series, so the label adds minTimestamp back. The pattern follows the time covered: the span
 * of all prices, capped by the view model's selected range when one is set, picks day, minute or
 * second precision.
 */
package app.pricehistory;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.deals2.Price;
import kotlin.Pair;

public final class DateAxisFormatter extends ValueFormatter {
    private final PriceHistoryViewModel viewModel;
    private final List<Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>>> historiesPairs;
    private final PriceHistoryConfiguration configuration;
    private final long minTimestamp;

    DateAxisFormatter(PriceHistoryViewModel viewModel,
                      List<Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>>> historiesPairs,
                      PriceHistoryConfiguration configuration,
                      long minTimestamp) {
        this.viewModel = viewModel;
        this.historiesPairs = historiesPairs;
        this.configuration = configuration;
        this.minTimestamp = minTimestamp;
    }

    @Override
    public String getFormattedValue(float value) {
        // This is recomputed for every label, sorting all prices each time.
        long span = viewModel.getSpan(historiesPairs);
        Float selectedRange = viewModel.getSelectedRange().getValue();
        // The selected range is truncated to a whole number before capping (e.g. 3.7 becomes 3),
        // and null leaves the span uncapped.
        long axisClampedSpan = viewModel.clampTo(span,
                selectedRange != null ? Long.valueOf((long) selectedRange.floatValue()) : null);
        String formatString = viewModel.formatDatePattern(axisClampedSpan);
        DateFormat formatter = new SimpleDateFormat(formatString, configuration.getLocale());
        Date calendar = new Date();
        // e.g. minTimestamp 1000 and value 4000.5 give the instant 5000 ms, since the cast drops
        // the fraction.
        calendar.setTime(minTimestamp + (long) value);
        return formatter.format(calendar);
    }
}
