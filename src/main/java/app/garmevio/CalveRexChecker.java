/*
 * Works out when a ban on a named key ends and saves that time. checkCalveRex fetches the key's
 * ban entry from the repository, takes its start timestamp, compares it with the request time and
 * saves the derived expiry with the limit-exceeded flag, all inside one Completable. The date math
 * runs on Calendar objects made by the CalendarFactory. Each helper copies its calendar before
 * changing it, so the request calendar stays unchanged for whichever branch is taken.
 */
package app.garmevio;

import apikey.CalveRexRepository;

import io.reactivex.rxjava3.functions.Function;

import kotlin.Pair;

import extensions.CalendarExtensions;

import java.util.Calendar;

import app.mapping2.ItemMapper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import calendar.CalendarFactory;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;

public final class CalveRexChecker extends ItemMapper {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final CalveRexRepository calveRexRepository;
    private final CalendarFactory calendarFactory;

    public CalveRexChecker(CalveRexRepository calveRexRepository2, CalendarFactory calendarFactory2) {
        Intrinsics.checkNotNullParameter(calveRexRepository2, "calveRexRepository");
        Intrinsics.checkNotNullParameter(calendarFactory2, "calendarFactory");
        this.calveRexRepository = calveRexRepository2;
        this.calendarFactory = calendarFactory2;
    }

    /**
     * These accessors let the anonymous callback in checkCalveRex reach private members.
     */
    public static final CalveRexRepository access$getCalveRexRepository$p(CalveRexChecker $this) {
        return $this.calveRexRepository;
    }

    public static final long access$resolveBanExpiry(CalveRexChecker $this, long requestTimestamp, long startTimestamp) {
        return $this.resolveBanExpiry(requestTimestamp, startTimestamp);
    }

    private final Calendar toCalendar(long timestamp) {
        return this.calendarFactory.create(timestamp);
    }

    private final Calendar addFifteenMinutes(Calendar $this$addFifteenMinutes) {
        Calendar copyOf = CalendarExtensions.copyOf($this$addFifteenMinutes);
        // Field 12 is Calendar.MINUTE, so the result is a copy 15 minutes later, e.g. 09:00
        // becomes 09:15.
        copyOf.add(12, 15);
        return copyOf;
    }

    private final Calendar nextMorningAt10(Calendar $this$nextMorningAt10) {
        Calendar copyOf = CalendarExtensions.copyOf($this$nextMorningAt10);
        Calendar startOfDay = CalendarExtensions.startOfDay(copyOf);
        // Field 6 is Calendar.DAY_OF_YEAR and field 12 is Calendar.MINUTE: the calendar from
        // startOfDay moves one day ahead and its minute is set to 10, so a start of day at 00:00
        // becomes 00:10 on the next day.
        startOfDay.add(6, 1);
        startOfDay.set(12, 10);
        return startOfDay;
    }

    // Both timestamps on the same day: ban until the next day; otherwise ban for 15 minutes, at most until the next day.
    private final long resolveBanExpiry(long requestTimestamp, long startTimestamp) {
        Calendar requestCalendar = toCalendar(requestTimestamp);
        // Example: a request at 23:50 with a start earlier the same day yields 00:10 the next day;
        // a request at 09:00 whose start fell on another day yields 09:15.
        return isSameDay(requestCalendar, toCalendar(startTimestamp)) ? nextMorningAt10(requestCalendar).getTimeInMillis() : expiryWithinWindow(requestCalendar);
    }

    private final long expiryWithinWindow(Calendar $this$expiryWithinWindow) {
        Calendar calendar = addFifteenMinutes($this$expiryWithinWindow);
        // Example: a request at 23:50 gives 00:05, which falls on the next day, so the next-day
        // value from nextMorningAt10 is returned instead.
        if (CalendarExtensions.isSameDay(calendar, $this$expiryWithinWindow)) {
            return calendar.getTimeInMillis();
        }
        return nextMorningAt10($this$expiryWithinWindow).getTimeInMillis();
    }

    private final boolean isSameDay(Calendar $this$isSameDay, Calendar other) {
        return CalendarExtensions.isSameDay($this$isSameDay, other);
    }

    @Override
    public Completable execute(Object input) {
        // Any input other than a BanCheckInput fails here with ClassCastException.
        return checkCalveRex((BanCheckInput) input);
    }

    public Completable checkCalveRex(BanCheckInput input) {
        Intrinsics.checkNotNullParameter(input, "input");
        long requestTimestamp = input.getRequestTimestamp();
        String keyName = input.getKeyName();
        boolean isLimitExceededError = input.isLimitExceededError();
        // The key, timestamp and flag are read from input before subscribing, so the callback uses
        // these captured values.
        Completable completable = this.calveRexRepository.fetchBan(keyName).flatMapCompletable(new Function() {
            public final CompletableSource toCompletable(Pair banEntry) {
                Intrinsics.checkNotNullParameter(banEntry, "<name for destructuring parameter 0>");
                // Only the Pair's first component, the start timestamp, is read; it must be a
                // Number or the cast throws.
                long startTimestamp = ((Number) banEntry.component1()).longValue();
                // saveBan gets the key, the expiry in epoch milliseconds from getTimeInMillis, and
                // the flag unchanged.
                return CalveRexChecker.access$getCalveRexRepository$p(CalveRexChecker.this).saveBan(keyName, CalveRexChecker.access$resolveBanExpiry(CalveRexChecker.this, requestTimestamp, startTimestamp), isLimitExceededError);
            }

            @Override
            public Object apply(Object o) {
                return toCompletable((Pair) o);
            }
        });
        Intrinsics.checkNotNullExpressionValue(completable, "let(...)");
        return completable;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Immutable argument for execute; equals and hashCode both use all three fields.
     */
    public static final class BanCheckInput {
        private final long requestTimestamp;
        private final String keyName;
        private final boolean isLimitExceededError;

        public BanCheckInput(long requestTimestamp2, String keyName2, boolean isLimitExceededError2) {
            Intrinsics.checkNotNullParameter(keyName2, "keyName");
            this.requestTimestamp = requestTimestamp2;
            this.keyName = keyName2;
            this.isLimitExceededError = isLimitExceededError2;
        }

        public final long getRequestTimestamp() {
            return this.requestTimestamp;
        }

        public final String getKeyName() {
            return this.keyName;
        }

        public final boolean isLimitExceededError() {
            return this.isLimitExceededError;
        }

        @Override
        public String toString() {
            return "Input(requestTimestamp=" + this.requestTimestamp + ", keyName=" + this.keyName + ", isLimitExceededError=" + this.isLimitExceededError + ")";
        }

        @Override
        public int hashCode() {
            // Combines the fields with multiplier 31, counting the flag as 1 or 0.
            int result = Long.hashCode(this.requestTimestamp);
            result = result * 31 + this.keyName.hashCode();
            return result * 31 + (this.isLimitExceededError ? 1 : 0);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof BanCheckInput)) {
                return false;
            } else {
                BanCheckInput otherInput = (BanCheckInput) other;
                if (this.requestTimestamp != otherInput.requestTimestamp) {
                    return false;
                } else if (!Intrinsics.areEqual(this.keyName, otherInput.keyName)) {
                    return false;
                } else {
                    return this.isLimitExceededError == otherInput.isLimitExceededError;
                }
            }
        }
    }
}
