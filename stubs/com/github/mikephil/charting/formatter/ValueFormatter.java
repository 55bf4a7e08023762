// Stand-in for com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart 3.1, not
// served by Maven Central). Turns a chart value into the text drawn for it; the default is the
// value with one decimal, as the library's.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.1f", value);
    }
}
