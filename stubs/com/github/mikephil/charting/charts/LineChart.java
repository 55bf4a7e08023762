// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart, not served by Maven
// Central). A plain View that holds the line data sets and draws them as simple lines scaled to
// the view (filled below when asked, a dot per point), the left and bottom axis labels through the
// axes' formatters, and the no-data text when there is no data. A tap selects the nearest point
// and draws the marker over it; touches are reported to the OnChartGestureListener as a gesture
// start and end. There is no zoom or drag: the visible x range is the data's whole x range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.List;
import java.util.Locale;

/**
 * Lays out a content rectangle inset for the enabled axes and maps every entry linearly from the
 * data bounds into it. It keeps at most one tap-selected point, and draws that point's marker
 * after the lines.
 */
public class LineChart extends View {
    private static final int LABEL_COUNT = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = 0xFFF7BD33;
    private MarkerView marker;
    private Highlight highlight;
    private Entry highlightedEntry;
    private OnChartGestureListener gestureListener;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(LineData data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        this.gestureListener = listener;
    }

    /**
     * Returns one Highlight or null, whereas the library's getHighlighted returns an array of
     * Highlight objects.
     */
    public Highlight getHighlighted() {
        return highlight;
    }

    /** The x range on screen: the whole data range, as nothing zooms. */
    public float getVisibleXRange() {
        if (!hasData()) {
            return 0f;
        }
        return Math.abs(data.getXMax() - data.getXMin());
    }

    private boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    // Content bounds: left, top, right, bottom, leaving room for the enabled axes' labels.
    private float[] contentRect() {
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? dp(40) : dp(8));
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? dp(40) : dp(16));
        float top = getPaddingTop() + dp(8);
        float bottom = getHeight() - getPaddingBottom() - (xAxis.isEnabled() ? dp(20) : dp(8));
        return new float[] {left, top, Math.max(left + 1, right), Math.max(top + 1, bottom)};
    }

    // Data bounds: xMin, xMax, yMin, yMax, widened when all points share a value.
    private float[] dataBounds() {
        float xMin = data.getXMin();
        float xMax = data.getXMax();
        float yMin = data.getYMin();
        float yMax = data.getYMax();
        if (xMax == xMin) {
            xMin -= 1f;
            xMax += 1f;
        }
        if (yMax == yMin) {
            yMin -= 1f;
            yMax += 1f;
        }
        return new float[] {xMin, xMax, yMin, yMax};
    }

    private float toPixelX(float x, float[] rect, float[] bounds) {
        return rect[0] + (x - bounds[0]) / (bounds[1] - bounds[0]) * (rect[2] - rect[0]);
    }

    private float toPixelY(float y, float[] rect, float[] bounds) {
        return rect[3] - (y - bounds[2]) / (bounds[3] - bounds[2]) * (rect[3] - rect[1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            textPaint.setColor(noDataTextColor);
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (noDataText != null) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        float[] rect = contentRect();
        float[] bounds = dataBounds();
        drawAxes(canvas, rect, bounds);
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, rect, bounds);
        }
        drawMarker(canvas, rect, bounds);
        if (description.isEnabled() && description.getText() != null) {
            textPaint.setColor(0xFF000000);
            textPaint.setTextSize(dp(description.getTextSize()));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), rect[2], rect[3] - dp(4), textPaint);
        }
    }

    private void drawAxes(Canvas canvas, float[] rect, float[] bounds) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        paint.setColor(0xFF808080);
        // Always draws five evenly spaced labels over the exact data bounds, unlike the library,
        // which picks rounded label intervals.
        for (int i = 0; i < LABEL_COUNT; i++) {
            float fraction = i / (float) (LABEL_COUNT - 1);
            if (xAxis.isEnabled()) {
                float value = bounds[0] + fraction * (bounds[1] - bounds[0]);
                float px = rect[0] + fraction * (rect[2] - rect[0]);
                drawGridLine(canvas, xAxis, px, rect[1], px, rect[3]);
                drawLabel(canvas, xAxis, value, px, rect[3] + dp(xAxis.getTextSize()) + dp(4),
                        Paint.Align.CENTER);
            }
            float yValue = bounds[2] + fraction * (bounds[3] - bounds[2]);
            float py = rect[3] - fraction * (rect[3] - rect[1]);
            if (axisLeft.isEnabled()) {
                drawGridLine(canvas, axisLeft, rect[0], py, rect[2], py);
                drawLabel(canvas, axisLeft, yValue, rect[0] - dp(4), py, Paint.Align.RIGHT);
            }
            // The right axis gets labels but no grid lines here. The library draws grid lines for
            // any enabled axis that has them switched on, as it does by default.
            if (axisRight.isEnabled()) {
                drawLabel(canvas, axisRight, yValue, rect[2] + dp(4), py, Paint.Align.LEFT);
            }
        }
    }

    private void drawGridLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        float[] dash = axis.getGridDash();
        paint.setPathEffect(dash == null ? null
                : new DashPathEffect(new float[] {dash[0], dash[1]}, dash[2]));
        canvas.drawLine(x1, y1, x2, y2, paint);
        paint.setPathEffect(null);
    }

    private void drawLabel(Canvas canvas, AxisBase axis, float value, float x, float y,
            Paint.Align align) {
        ValueFormatter formatter = axis.getValueFormatter();
        String label = formatter != null ? formatter.getFormattedValue(value)
                : String.format(Locale.getDefault(), "%.1f", value);
        textPaint.setColor(0xFF000000);
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setTextAlign(align);
        canvas.drawText(label, x, y, textPaint);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, float[] rect, float[] bounds) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float px = toPixelX(e.getX(), rect, bounds);
            float py = toPixelY(e.getY(), rect, bounds);
            if (i == 0) {
                line.moveTo(px, py);
            } else {
                line.lineTo(px, py);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(toPixelX(entries.get(entries.size() - 1).getX(), rect, bounds), rect[3]);
            fill.lineTo(toPixelX(entries.get(0).getX(), rect, bounds), rect[3]);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, paint);
        // Draws a 3 dp dot for every entry whatever the set's circle settings. The library draws
        // circles only when the set enables them, at the set's circle radius (8 dp by default).
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getCircleColor());
        for (Entry e : entries) {
            canvas.drawCircle(toPixelX(e.getX(), rect, bounds), toPixelY(e.getY(), rect, bounds),
                    dp(3), paint);
        }
    }

    private void drawMarker(Canvas canvas, float[] rect, float[] bounds) {
        if (marker == null || highlight == null) {
            return;
        }
        marker.draw(canvas, toPixelX(highlight.getX(), rect, bounds),
                toPixelY(highlight.getY(), rect, bounds));
    }

    // The point whose x is nearest to the touched x, over all data sets.
    private Highlight findHighlight(float touchX) {
        float[] rect = contentRect();
        float[] bounds = dataBounds();
        Highlight best = null;
        // Takes the nearest point however far it is from the touch, whereas the library selects
        // nothing beyond the chart's maximum highlight distance.
        highlightedEntry = null;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getEntries()) {
                float distance = Math.abs(toPixelX(e.getX(), rect, bounds) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                    highlightedEntry = e;
                }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (hasData()) {
                    // Each tap replaces the selection, whereas the library clears the selection
                    // when the same point is tapped again.
                    highlight = findHighlight(event.getX());
                    if (marker != null && highlight != null) {
                        marker.refreshContent(highlightedEntry, highlight);
                    }
                    invalidate();
                }
                if (gestureListener != null) {
                    gestureListener.onChartSingleTapped(event);
                    gestureListener.onChartGestureEnd(event,
                            ChartTouchListener.ChartGesture.SINGLE_TAP);
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
