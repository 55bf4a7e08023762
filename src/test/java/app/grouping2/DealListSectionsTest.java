package app.grouping2;

import static org.junit.Assert.assertEquals;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import app.subscription3.ValuePair;

/**
 * The deal list's section headers: they must follow the order in which the sorts list the deals
 * (date sorts newest day first, ending-soonest oldest day first, price sorts cheapest bucket
 * first), with one header per day or 50-wide price bucket and its deal count.
 */
public class DealListSectionsTest {

    private static final DateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private static long at(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    private static String headers(List sections) {
        StringBuilder text = new StringBuilder();
        for (Object section : sections) {
            ValuePair pair = (ValuePair) section;
            text.append(pair.getFirstValue()).append('=').append(pair.getSecondIndex()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void dateSortsGroupByDayNewestFirstAndEndingSoonestOldestFirst() {
        List<Long> newestFirst = Arrays.asList(at(2024, 1, 2, 20), at(2024, 1, 2, 8), at(2023, 12, 31, 23), at(2023, 12, 30, 1));

        List grouped = new DateGrouper(7, DAY).groupByDay(newestFirst);
        assertEquals("2024-01-02=2 2023-12-31=1 2023-12-30=1", headers(grouped));
        assertEquals(7, ((ValuePair) grouped.get(0)).getFirstIndex());

        List endingSoonest = new DateGrouper(7, DAY, false).groupByDay(Arrays.asList(at(2023, 12, 30, 1), at(2024, 1, 2, 8)));
        assertEquals("2023-12-30=1 2024-01-02=1", headers(endingSoonest));
    }

    @Test
    public void pricesFallInto50WideBucketsCheapestFirstWithFreeOnesApart() {
        List buckets = new HistogramBucketer(11, 22, "EUR")
                .bucketValues(Arrays.asList(10f, 0f, 49f, 50f, 120f));

        assertEquals("0=1 50=2 100=1 150=1", headers(buckets));
        // A zero-price bucket reports the second resource (classified ads), the others the first.
        assertEquals(22, ((ValuePair) buckets.get(0)).getFirstIndex());
        assertEquals(11, ((ValuePair) buckets.get(1)).getFirstIndex());
        assertEquals("EUR", ((ValuePair) buckets.get(1)).getSecondValue());
    }
}
