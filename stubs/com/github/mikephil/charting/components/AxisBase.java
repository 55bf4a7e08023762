// Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart, not served by
// Maven Central): the label formatter of an axis and its dashed grid lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private float[] gridDash;

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        this.gridDash = new float[] {lineLength, spaceLength, phase};
    }

    public boolean isGridDashedLineEnabled() {
        return gridDash != null;
    }

    /** The dash line length, space length and phase set by enableGridDashedLine, or null. */
    public float[] getGridDash() {
        return gridDash;
    }
}
