// Stand-in for the app's fork of com.github.lzyzsd:circleprogress's ArcProgress (not served by
// Maven Central): an open arc split into three coloured parts in proportion to three values,
// drawn up to the progress (0-100, animated by startAnimation), with the total in the middle and
// a text under each end of the arc.
package com.github.lzyzsd.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a grey 270° track starting at 135°, then each value's coloured share of the track, cut off
 * at the progress angle. For example, at progress 50 with values 1, 1 and 2, only the first two
 * parts (67.5° each) are drawn.
 */
public class ArcProgress extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;
    private static final int[] COLORS = {0xFF4CAF50, 0xFFF44336, 0xFF2196F3};
    private static final int UNFILLED = 0xFFE0E0E0;

    private final int[] values = new int[3];
    private int progress;
    private String leftBottomText = "";
    private String rightBottomText = "";
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.BUTT);
        arcPaint.setStrokeWidth(6 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public void setFirstValue(int value) {
        values[0] = value;
        invalidate();
    }

    public void setSecondValue(int value) {
        values[1] = value;
        invalidate();
    }

    public void setThirdValue(int value) {
        values[2] = value;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setLeftBottomText(String text) {
        leftBottomText = text == null ? "" : text;
        invalidate();
    }

    public void setRightBottomText(String text) {
        rightBottomText = text == null ? "" : text;
        invalidate();
    }

    /** Fills the arc from 0 to 100. */
    public void startAnimation() {
        setProgress(0);
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(800);
        animator.addUpdateListener(a -> {
            progress = (int) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        bounds.set(stroke, stroke, size - stroke, size - stroke);
        float drawn = SWEEP * progress / 100f;
        arcPaint.setColor(UNFILLED);
        canvas.drawArc(bounds, START_ANGLE, SWEEP, false, arcPaint);
        int total = values[0] + values[1] + values[2];
        float angle = START_ANGLE;
        for (int i = 0; i < 3 && total > 0; i++) {
            float part = Math.min(SWEEP * values[i] / total, START_ANGLE + drawn - angle);
            if (part <= 0) {
                break;
            }
            arcPaint.setColor(COLORS[i]);
            canvas.drawArc(bounds, angle, part, false, arcPaint);
            angle += part;
        }
        float centerX = bounds.centerX();
        canvas.drawText(String.valueOf(total), centerX, bounds.centerY() + textPaint.getTextSize() / 2, textPaint);
        float bottom = bounds.bottom - textPaint.getTextSize() / 2;
        canvas.drawText(leftBottomText, bounds.left + bounds.width() / 4, bottom, textPaint);
        canvas.drawText(rightBottomText, bounds.right - bounds.width() / 4, bottom, textPaint);
    }
}
