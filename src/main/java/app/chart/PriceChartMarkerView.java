package app.chart;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dramevik.dealstracker.ebay.R;

import java.util.Arrays;

import n4.g_2;

import q4.b_2;

import rw.m_2;
import rw.z_2;

import v4.c_2;

public final class PriceChartMarkerView extends g_2 {

    public static final Companion Companion = new Companion(null);
    private final String currency;
    private final TextView valueView;

    public PriceChartMarkerView(Context context, String currency) {
        super(context, R.layout.price_chart_marker_view);
        m_2.h(context, "context");
        m_2.h(currency, "currency");

        this.currency = currency;
        // The marker layout must contain text_view as a TextView.
        View findViewById = findViewById(R.id.text_view);
        m_2.g(findViewById, "findViewById(...)");
        this.valueView = (TextView) findViewById;
    }

    @Override
    public void b(o4.g_2 entry, b_2 highlight) {
        m_2.h(entry, "e");
        m_2.h(highlight, "highlight");

        TextView textView = this.valueView;
        z_2 stringCompanion = z_2.a;
        // Rounds to a whole number using the default locale and appends the currency with no
        // space: 12.6 and "USD" give "13USD".
        String currency = String.format("%.0f%s", Arrays.copyOf(new Object[]{Float.valueOf(entry.c()), this.currency}, 2));
        m_2.g(currency, "format(...)");

        textView.setText(currency);
        super.b(entry, highlight);
    }

    @Override
    public c_2 getOffset() {
        // Centres the marker over the point and places it above. Width 81 and height 40 give (-40,
        // -40), since width / 2 is integer division.
        return new c_2(-(getWidth() / 2), -getHeight());
    }

    public static final class Companion {

        public Companion(rw.g_2 defaultConstructorMarker) {
           this();
        }

        private Companion() {}
    }
}
