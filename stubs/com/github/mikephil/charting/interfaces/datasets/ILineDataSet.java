// Stand-in for com.github.mikephil.charting.interfaces.datasets.ILineDataSet (MPAndroidChart, not
// served by Maven Central): what the stand-in LineChart reads from a data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    String getLabel();

    int getColor();

    int getCircleColor();

    int getFillColor();

    boolean isDrawFilledEnabled();

    float getLineWidth();

    ValueFormatter getValueFormatter();
}
