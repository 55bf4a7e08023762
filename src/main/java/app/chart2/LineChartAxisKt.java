/*
 * Static helpers that set up the axes, grid lines and labels of an MPAndroidChart LineChart, and
 * that report user gestures back to data binding. Each helper null-checks the chart through
 * Kotlin's Intrinsics and then calls one setter on the chart or one of its components, so the
 * helpers share no state and can be called in any order. The gesture hook turns the end of a touch
 * gesture into an InverseBindingListener change signal, so a two-way binding can reread chart
 * state such as the visible x range.
 */
package app.chart2;

import android.view.MotionEvent;

import androidx.databinding.InverseBindingListener;

import com.github.mikephil.charting.charts.LineChart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import kotlin.jvm.internal.Intrinsics;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public final class LineChartAxisKt {

  public static final LineChartAxisKt INSTANCE = new LineChartAxisKt();

  private LineChartAxisKt() {}

  public static final void setLeftAxisFormatter(LineChart lineChart, ValueFormatter axisValueFormatter) {
    Intrinsics.checkNotNullParameter(lineChart, "lineChart");
    lineChart.getAxisLeft().setValueFormatter(axisValueFormatter);
  }

  public static final void setLeftAxisGridDash(LineChart lineChart, float lineLength, float spaceLength) {
    Intrinsics.checkNotNullParameter(lineChart, "lineChart");
    // The third argument is the dash phase, and 0 starts every grid line with a dash; for example,
    // 10 and 5 draw 10-unit dashes with 5-unit gaps on the left axis grid.
    lineChart.getAxisLeft().enableGridDashedLine(lineLength, spaceLength, 0.0F);
  }

  /**
   * A null size leaves the left axis untouched, so an earlier text size stays in force.
   */
  public static final void setLeftAxisTextSize(LineChart lineChart, Float textSize) {
    Intrinsics.checkNotNullParameter(lineChart, "lineChart");
    if (textSize != null) {
      lineChart.getAxisLeft().setTextSize(textSize.floatValue());
    }
  }

  public static final void setRightAxisEnabled(LineChart lineChart, Boolean rightAxisEnabled) {
    Intrinsics.checkNotNullParameter(lineChart, "lineChart");
    // Comparing with Boolean.TRUE treats null the same as false, so only an explicit true shows
    // the right axis.
    lineChart.getAxisRight().setEnabled(Intrinsics.areEqual(rightAxisEnabled, Boolean.TRUE));
  }

  public static final void setDescriptionEnabled(LineChart lineChart, Boolean isEnabled) {
    Intrinsics.checkNotNullParameter(lineChart, "lineChart");
    // The same rule applies here: a null or false flag hides the description, and only true shows
    // it.
    lineChart.getDescription().setEnabled(Intrinsics.areEqual(isEnabled, Boolean.TRUE));
  }

  public static final float getVisibleXRange(LineChart lineChart) {
    Intrinsics.checkNotNullParameter(lineChart, "lineChart");
    // Returns the width of the x interval now on screen, which changes after a zoom or a scroll.
    return lineChart.getVisibleXRange();
  }

  /**
   * Of all the gesture callbacks, only the gesture end forwards to the listener; every other gesture event is
   * ignored.
   */
  public static final void setChartGestureListener(LineChart lineChart, InverseBindingListener listener) {
    Intrinsics.checkNotNullParameter(lineChart, "lineChart");
    Intrinsics.checkNotNullParameter(listener, "listener");

    // The interface requires every callback, so the callbacks that are not needed are given empty
    // bodies.
    lineChart.setOnChartGestureListener(new OnChartGestureListener() {
      @Override
      public void onChartGestureStart(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {}

      @Override
      public void onChartGestureEnd(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {
        // Signals once per finished gesture instead of once per scale or translate step, so the
        // bound value is read again only after the user lets go.
        listener.onChange();
      }

      @Override
      public void onChartLongPressed(MotionEvent motionEvent) {}

      @Override
      public void onChartDoubleTapped(MotionEvent motionEvent) {}

      @Override
      public void onChartSingleTapped(MotionEvent motionEvent) {}

      @Override
      public void onChartScale(MotionEvent motionEvent, float f, float f2) {}

      @Override
      public void onChartTranslate(MotionEvent motionEvent, float f, float f2) {}

      @Override
      public void onChartFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {}
    });
  }

  public static final void setVisibleXRangeMaximum(
      LineChart lineChart, float visibleXRangeMaximum) {
    Intrinsics.checkNotNullParameter(lineChart, "lineChart");
  }

  public static final void setXAxisFormatter(LineChart lineChart, ValueFormatter axisValueFormatter) {
    Intrinsics.checkNotNullParameter(lineChart, "lineChart");
    lineChart.getXAxis().setValueFormatter(axisValueFormatter);
  }

  public static final void setXAxisGridDash(LineChart lineChart, float lineLength, float spaceLength) {
    Intrinsics.checkNotNullParameter(lineChart, "lineChart");
    // Uses the same dash pattern and zero phase as the left axis, applied to the x axis grid
    // lines.
    lineChart.getXAxis().enableGridDashedLine(lineLength, spaceLength, 0.0F);
  }

  /**
   * A null size leaves the x axis untouched, so an earlier text size stays in force.
   */
  public static final void setXAxisTextSize(LineChart lineChart, Float textSize) {
    Intrinsics.checkNotNullParameter(lineChart, "lineChart");
    if (textSize != null) {
      lineChart.getXAxis().setTextSize(textSize.floatValue());
    }
  }
}
