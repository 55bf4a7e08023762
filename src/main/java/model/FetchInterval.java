package model;

import java.util.NoSuchElementException;

import app.criteria.ValueEnum;

/**
 * The choices of the fetch interval setting, stored as their length in seconds (a decimal string).
 * The settings list shows them in this order and selects one by ordinal; intervals below
 * MINUTES_5 count as fast polling.
 */
public enum FetchInterval implements ValueEnum {
    MINUTES_1(60L),
    MINUTES_2(120L),
    MINUTES_3(180L),
    MINUTES_5(300L),
    MINUTES_10(600L),
    MINUTES_15(900L),
    MINUTES_30(1800L),
    HOURS_1(3600L),
    HOURS_2(7200L),
    HOURS_6(21600L);

    public static final Companion Companion = new Companion();

    private final long seconds;

    FetchInterval(long seconds) {
        this.seconds = seconds;
    }

    public long getSeconds() {
        return seconds;
    }

    @Override
    public String getValue() {
        return String.valueOf(seconds);
    }

    @Override
    public ValueEnum parse(Object object) {
        return Companion.fromValue((String) object);
    }

    @Override
    public Class getType() {
        return String.class;
    }

    public static final class Companion {
        private Companion() {
        }

        /** The interval stored under the value; throws NoSuchElementException for any other. */
        public FetchInterval fromValue(String value) {
            for (FetchInterval interval : values()) {
                if (interval.getValue().equals(value)) {
                    return interval;
                }
            }
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }

        /**
         * The shortest interval at least this long, or the longest one; a remote value between two
         * choices shows as the longer one.
         */
        public FetchInterval fromSeconds(long seconds) {
            FetchInterval[] intervals = values();
            for (FetchInterval interval : intervals) {
                if (interval.seconds >= seconds) {
                    return interval;
                }
            }
            return intervals[intervals.length - 1];
        }
    }
}
