package app.chart2;

import android.view.MotionEvent;

import androidx.databinding.g_2;

import com.github.mikephil.charting.charts.LineChart;

import p4.e_2;

import rw.m_2;

import t4.b_2;
import t4.c_2;

/**
 * Static helpers that apply axis, description and gesture settings to a LineChart passed in as the
 * first argument.
 */
public final class LineChartAxisKt {

  /**
   * The only instance, since the constructor is private; every helper is static, so callers need
   * no instance.
   */
  public static final LineChartAxisKt INSTANCE = new LineChartAxisKt();

  private LineChartAxisKt() {}

  public static final void setLeftAxisFormatter(LineChart lineChart, e_2 axisValueFormatter) {
    m_2.h(lineChart, "lineChart");
    lineChart.getAxisLeft().E(axisValueFormatter);
  }

  public static final void setLeftAxisRange(LineChart lineChart, float leftAxisMinimum, float leftAxisMaximum) {
    m_2.h(lineChart, "lineChart");
    lineChart.getAxisLeft().j(leftAxisMinimum, leftAxisMaximum, 0.0F);
  }

  /**
   * A null limit leaves the left axis untouched rather than clearing an earlier limit.
   */
  public static final void setLeftAxisLimit(LineChart lineChart, Float limit) {
    m_2.h(lineChart, "lineChart");
    if (limit != null) {
      lineChart.getAxisLeft().h(limit.floatValue());
    }
  }

  public static final void setRightAxisEnabled(LineChart lineChart, Boolean rightAxisEnabled) {
    m_2.h(lineChart, "lineChart");
    lineChart.getAxisRight().g(m_2.c(rightAxisEnabled, Boolean.TRUE));
  }

  public static final void setDescriptionEnabled(LineChart lineChart, Boolean isEnabled) {
    m_2.h(lineChart, "lineChart");
    lineChart.getDescription().g(m_2.c(isEnabled, Boolean.TRUE));
  }

  public static final float getVisibleXRange(LineChart lineChart) {
    m_2.h(lineChart, "lineChart");
    return lineChart.getVisibleXRange();
  }

  /**
   * Of all the gesture callbacks, only a forwards to the listener; every other gesture event is
   * ignored.
   */
  public static final void setChartGestureListener(LineChart lineChart, g_2 listener) {
    m_2.h(lineChart, "lineChart");
    m_2.h(listener, "listener");

    lineChart.setOnChartGestureListener(new c_2() {
      @Override
      public void b(MotionEvent motionEvent, b_2.a_2 chartGesture) {}

      @Override
      public void a(MotionEvent motionEvent, b_2.a_2 chartGesture) {
        listener.a();
      }

      @Override
      public void g(MotionEvent motionEvent) {}

      @Override
      public void e(MotionEvent motionEvent) {}

      @Override
      public void f(MotionEvent motionEvent) {}

      @Override
      public void c(MotionEvent motionEvent, float f, float f2) {}

      @Override
      public void h(MotionEvent motionEvent, float f, float f2) {}

      @Override
      public void d(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {}
    });
  }

  public static final void setVisibleXRangeMaximum(
      LineChart lineChart, float visibleXRangeMaximum) {
    m_2.h(lineChart, "lineChart");
  }

  public static final void setXAxisFormatter(LineChart lineChart, e_2 axisValueFormatter) {
    m_2.h(lineChart, "lineChart");
    lineChart.getXAxis().E(axisValueFormatter);
  }

  public static final void setXAxisRange(LineChart lineChart, float xAxisMinimum, float xAxisMaximum) {
    m_2.h(lineChart, "lineChart");
    lineChart.getXAxis().j(xAxisMinimum, xAxisMaximum, 0.0F);
  }

  /**
   * A null minimum leaves the x axis untouched, so an earlier minimum stays in force.
   */
  public static final void setXAxisMinimum(LineChart lineChart, Float xAxisMinimum) {
    m_2.h(lineChart, "lineChart");
    if (xAxisMinimum != null) {
      lineChart.getXAxis().h(xAxisMinimum.floatValue());
    }
  }
}
