/*
 * Groups millisecond timestamps by calendar day in the default time zone and returns one DateGroup
 * per day. Each timestamp becomes a DayKey with a formatted label, day of year and year. Keys are
 * grouped by a combined year and day sort key. The groups are sorted ascending by that key, then
 * passed through the ascending or descending strategy chosen at construction.
 */
package app.grouping2;

import app.location2.AscendingStrategy;
import app.location2.DescendingStrategy;
import app.subscription3.ValuePair;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.annimon.stream.function.Function;

public class DateGrouper {

    private final int sizeLimit;
    private final DateFormat dateFormat;
    private final boolean ascending;

    /**
     * timestamp holds the year*1000+dayOfYear sort key from toDateGroup, not a millisecond time.
     */
    public static class DateGroup extends ValuePair {
        private final long timestamp;

        public DateGroup(String date, int index, int size, long timestamp) {
            super(date, index, size, null);
            this.timestamp = timestamp;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    public DateGrouper(int sizeLimit, DateFormat dateFormat) {
        this(sizeLimit, dateFormat, true);
    }

    public DateGrouper(int sizeLimit, DateFormat dateFormat, boolean ascending) {
        this.sizeLimit = sizeLimit;
        this.dateFormat = dateFormat;
        this.ascending = ascending;
    }

    /**
     * An empty list yields an empty result; duplicate timestamps on one day only raise that day's
     * count.
     */
    public List groupByDay(List timestamps) {
        return (List) ((Stream) Stream.of((Map) Stream.of(timestamps)
                        .map(timestamp -> toDayKey((Long) timestamp))
                        .collect(Collectors.groupingBy(dayKey -> toSortKey((DayKey) dayKey))))
                .map(entry -> toDateGroup((Map.Entry) entry))
                .sortBy(item -> ((DateGroup) item).getTimestamp())
                .custom(createStrategy()))
                .collect(Collectors.toList());
    }

    private Function<Stream, Stream> createStrategy() {
        if (ascending) {
            return new AscendingStrategy();
        } else {
            return new DescendingStrategy();
        }
    }

    /**
     * Calendar.getInstance uses the default time zone, so the same timestamp can land on different
     * days on devices in different zones.
     */
    private DayKey toDayKey(Long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        Date current = new Date(calendar.getTimeInMillis());
        String initialDate = dateFormat.format(current);

        return new DayKey(initialDate, calendar.get(Calendar.DAY_OF_YEAR), calendar.get(Calendar.YEAR));
    }

    /**
     * Example: 1 February 2024 is day 32, giving 2024*1000+32 = 2024032. Day of year never exceeds
     * 366, so keys stay unique per day and sort chronologically.
     */
    private static Integer toSortKey(DayKey dayKey) {
        return DayKey.getYear(dayKey) * 1000 + DayKey.getDayOfYear(dayKey);
    }

    private DateGroup toDateGroup(Map.Entry entry) {
        // The label comes from the first DayKey in the group, the count is the group size, and
        // sizeLimit is passed as the index for every group.
        return new DateGroup(DayKey.getFormattedDate((DayKey) ((List) entry.getValue()).get(0)), sizeLimit, ((List) entry.getValue()).size(), ((Integer) entry.getKey()).intValue());
    }

    private static class DayKey {
        private final String formattedDate;
        private final int dayOfYear;
        private final int year;

        private DayKey(String formattedDate, int dayOfYear, int year) {
            this.formattedDate = formattedDate;
            this.dayOfYear = dayOfYear;
            this.year = year;
        }

        static String getFormattedDate(DayKey dayKey) {
            return dayKey.formattedDate;
        }

        static int getDayOfYear(DayKey dayKey) {
            return dayKey.dayOfYear;
        }

        static int getYear(DayKey dayKey) {
            return dayKey.year;
        }
    }
}
