/*
 * Chart marker that shows the highlighted entry's y value in a text view, rounded to a whole
 * number and followed by the currency string, drawn centred above the touched point.
 */
package app.chart;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dramevik.dealstracker.ebay.R;

import java.util.Arrays;

import com.github.mikephil.charting.components.MarkerView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.github.mikephil.charting.utils.MPPointF;

public final class PriceChartMarkerView extends MarkerView {

    public static final Companion Companion = new Companion(null);
    private final String currency;
    private final TextView valueView;

    public PriceChartMarkerView(Context context, String currency) {
        super(context, R.layout.price_chart_marker_view);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(currency, "currency");

        this.currency = currency;
        // The layout must contain R.id.text_view; the non-null check makes construction fail at
        // once if it does not.
        View findViewById = findViewById(R.id.text_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.valueView = (TextView) findViewById;
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        Intrinsics.checkNotNullParameter(entry, "e");
        Intrinsics.checkNotNullParameter(highlight, "highlight");

        TextView textView = this.valueView;
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // %.0f drops the decimals with half-up rounding, and the currency follows with no space: y
        // = 12.6 with currency "USD" gives "13USD". The default locale decides how digits are
        // written.
        String currency = String.format("%.0f%s", Arrays.copyOf(new Object[]{Float.valueOf(entry.getY()), this.currency}, 2));
        Intrinsics.checkNotNullExpressionValue(currency, "format(...)");

        textView.setText(currency);
        // The text is set before the superclass call, so the marker is measured with its new
        // content.
        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moving by minus half the width and minus the full height puts the marker's bottom centre
        // on the point; a 100 by 40 view gets (-50, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    public static final class Companion {

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
           this();
        }

        private Companion() {}
    }
}
