/*
 * Holds the price history chart state and the helper computations its mapper classes call back
 * into. The filter source holds the current configuration. Lazy LiveData chains derive the
 * time-sorted, range-limited series list from it; the chart data and the date axis formatter come
 * from that list combined with the configuration, and the value formatter comes from the currency.
 * The selected range is a separate value that axis labeling reads to cap the span. All x values
 * are millisecond offsets from the earliest price across every series.
 */
package app.pricehistory;

import androidx.annotation.ColorRes;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.resources.color.ColorResolver;
import app.deals2.Price;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import livedata.LiveDataTransforms;

public final class PriceHistoryViewModel extends ViewModel {
    public static final Companion Companion = new Companion();
    private final ColorResolver colorResources;
    private final MutableLiveData<PriceHistoryConfiguration> filterSource;
    private final Lazy<LiveData<List<Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>>>>> pricesLive;
    private final Lazy<LiveData<LineData>> chartLive;
    /**
     * Axis labels read this value when they are drawn and nothing observes it, so a change only
     * affects labels drawn afterwards.
     */
    private final MutableLiveData<Float> selectedRange;
    private final Lazy<LiveData<ValueFormatter>> timeLabelLive;
    private final Lazy<LiveData<ValueFormatter>> dataLive;

    public PriceHistoryViewModel(ColorResolver colorResources) {
        this.colorResources = colorResources;
        filterSource = new MutableLiveData<>();
        // Each stream is built on its first access, so nothing is wired until the binding or the
        // fragment reads it.
        pricesLive = LazyKt.lazy(() -> LiveDataTransforms.map(getFilterSource(), new SeriesListMapper(this)));
        chartLive = LazyKt.lazy(() -> LiveDataTransforms.combine(getPricesLive(), getFilterSource(),
                new ChartDataMapper(this)));
        selectedRange = new MutableLiveData<>();
        timeLabelLive = LazyKt.lazy(() -> LiveDataTransforms.combine(getPricesLive(), getFilterSource(),
                new DateAxisFormatterFactory(this)));
        dataLive = LazyKt.lazy(() -> LiveDataTransforms.map(getFilterSource(), new SeriesNameFormatter(this)));
    }

    private LiveData<List<Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>>>> getPricesLive() {
        return pricesLive.getValue();
    }

    /**
     * This is the gap between the latest and the earliest price over all series; e.g. prices at
     * 1000, 4000 and 9000 give 8000. It needs at least one price, because first and last need an
     * element.
     */
    final long getSpan(List<Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>>> historiesPairs) {
        List<Price> sorted = flattenSorted(historiesPairs);
        return CollectionsKt.last(sorted).getTimestamp() - CollectionsKt.first(sorted).getTimestamp();
    }

    /**
     * True when no series has two or more points, and also for an empty list; e.g. series sizes 1,
     * 0, 1 give true, while 1, 2 give false.
     */
    final boolean isSinglePointOnly(List<Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>>> historiesPairs) {
        for (Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>> pair : historiesPairs) {
            if (pair.getSecond().size() > 1) {
                return false;
            }
        }
        return true;
    }

    private boolean isWithinDays(long endTimestamp, long timestamp, int maxDays) {
        // The bound is inclusive: a price exactly maxDays before the end is kept, e.g. a gap of
        // 604800000 ms passes for maxDays 7.
        return endTimestamp - timestamp <= TimeUnit.DAYS.toMillis(maxDays);
    }

    // The smaller of value and max; value itself when max is null.
    final long clampTo(long value, Long max) {
        if (max != null && value > max) {
            return max;
        }
        return value;
    }

    private List<Price> flattenSorted(List<Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>>> historiesPairs) {
        List<Price> flattened = new ArrayList<>();
        for (Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>> pair : historiesPairs) {
            flattened.addAll(pair.getSecond());
        }
        // sortedWith returns a new list and leaves the input series unchanged.
        return CollectionsKt.sortedWith(flattened, new PointTimeComparator());
    }

    final List<Price> sortByTime(Collection<Price> prices) {
        return CollectionsKt.sortedWith(prices, new PointTimeOrderComparator());
    }

    final ValueFormatter createValueFormatter(String unit) {
        return new PlainValueFormatter(unit);
    }

    // Entries are placed relative to the earliest timestamp of all series.
    private List<Entry> toEntries(Collection<Price> list, long minTimestamp) {
        List<Entry> entries = new ArrayList<>(list.size());
        for (Price price : list) {
            // e.g. a timestamp of 5000 with minTimestamp 1000 gives x 4000, and y is the price.
            entries.add(new Entry(price.getTimestamp() - minTimestamp, price.getPrice()));
        }
        return entries;
    }

    final LineDataSet createDataSet(Collection<Price> list, long minTimestamp, String currency,
                                    String dataSetLabel, @ColorRes int dataSetColorRes) {
        // Line, circles, circle holes and fill all take the same series color, and the value
        // formatter adds the currency unit.
        LineDataSet dataSet = new LineDataSet(toEntries(list, minTimestamp), dataSetLabel);
        dataSet.setValueFormatter(createValueFormatter(currency));
        dataSet.setDrawFilled(true);
        dataSet.setColor(colorResources.getColor(dataSetColorRes));
        dataSet.setCircleColor(colorResources.getColor(dataSetColorRes));
        dataSet.setCircleHoleColor(colorResources.getColor(dataSetColorRes));
        dataSet.setDrawCircleHole(false);
        dataSet.setLineWidth(0.35F);
        dataSet.setFillColor(colorResources.getColor(dataSetColorRes));
        return dataSet;
    }

    // Keeps the prices within maxDays of the last price.
    final List<Price> filterWithinRange(Collection<Price> prices, int maxDays) {
        List<Price> filtered = new ArrayList<>();
        for (Price price : prices) {
            // The cutoff is the last element, so the prices must already be sorted by time, as
            // SeriesListMapper does; e.g. with the last price on day 30 and maxDays 7, prices from
            // day 23 on are kept. Empty input returns an empty list without reading last.
            if (isWithinDays(CollectionsKt.last(prices).getTimestamp(), price.getTimestamp(), maxDays)) {
                filtered.add(price);
            }
        }
        return filtered;
    }

    /**
     * The scan runs over the sorted list, so the first element wins; at least one price is needed
     * across the series.
     */
    final long getMinTimestamp(List<Pair<PriceHistoryConfiguration.ChartConfiguration, List<Price>>> historiesPairs) {
        Price min = null;
        for (Price price : flattenSorted(historiesPairs)) {
            if (min == null || price.getTimestamp() < min.getTimestamp()) {
                min = price;
            }
        }
        return min.getTimestamp();
    }

    // Axis label pattern depending on the time span shown.
    final String formatDatePattern(long millis) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // e.g. 90000000 ms (25 h) gives MM-dd, spans from 3600000 up to 86400000 ms give HH:mm,
        // and anything under an hour gives HH:mm:ss.
        if (unit.toDays(millis) > 0L) {
            return "MM-dd";
        }
        if (unit.toHours(millis) > 0L) {
            return "HH:mm";
        }
        return "HH:mm:ss";
    }

    /**
     * Public and mutable; any writer changes the cap used by the next axis labels.
     */
    public final MutableLiveData<Float> getSelectedRange() {
        return selectedRange;
    }

    public final LiveData<ValueFormatter> getTimeLabels() {
        return timeLabelLive.getValue();
    }

    public final LiveData<ValueFormatter> getData() {
        return dataLive.getValue();
    }

    public final MutableLiveData<PriceHistoryConfiguration> getFilterSource() {
        return filterSource;
    }

    public final LiveData<LineData> getChartData() {
        return chartLive.getValue();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
