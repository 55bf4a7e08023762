/*
 * Formats a chart value as a whole number followed by a unit, e.g. 12.6 with unit "USD" gives
 * "13USD".
 */
package app.pricehistory;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class PlainValueFormatter extends ValueFormatter {
    private final String unit;

    PlainValueFormatter(String unit) {
        this.unit = unit;
    }

    @Override
    public String getFormattedValue(float value) {
        return String.format("%.0f%s", value, unit);
    }
}
