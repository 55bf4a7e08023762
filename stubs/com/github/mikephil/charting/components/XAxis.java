// Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart, not served by Maven
// Central): the horizontal axis of a chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
