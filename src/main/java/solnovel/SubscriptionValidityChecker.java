/*
 * Decides whether an expiry timestamp is not yet past and falls on the next calendar day, taking
 * the current time from the injected time source and building calendars through the calendar
 * factory for the day comparison.
 */
package solnovel;

import java.util.Calendar;

import calendar.CalendarFactory;

import extensions.CalendarExtensions;

import kotlin.jvm.internal.Intrinsics;

import app.locator.TimeSource;

public final class SubscriptionValidityChecker {

    private final TimeSource timeProvider;
    private final CalendarFactory calendarFactory;

    public SubscriptionValidityChecker(TimeSource timeProvider, CalendarFactory calendarFactory) {
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        Intrinsics.checkNotNullParameter(calendarFactory, "calendarFactory");
        this.timeProvider = timeProvider;
        this.calendarFactory = calendarFactory;
    }

    public final boolean isActiveAt(long expiryTime) {
        return isNotBefore(expiryTime) && isSameDayAsTomorrow(expiryTime);
    }

    public final boolean isNotBefore(long expiryTime) {
        return this.timeProvider.getCurrentTime() <= expiryTime;
    }

    private final boolean isSameDayAsTomorrow(long currentTime) {
        return CalendarExtensions.isSameDay(calendarAt(currentTime), tomorrowCalendar());
    }

    private final Calendar tomorrowCalendar() {
        Calendar calendar = calendarAt(this.timeProvider.getCurrentTime());
        // Field 6 is Calendar.DAY_OF_YEAR; add rolls over month and year, so on the last day of a
        // year tomorrow becomes the first day of the next year.
        calendar.add(6, 1);
        return calendar;
    }

    private final Calendar calendarAt(long timeMs) {
        return this.calendarFactory.create(timeMs);
    }
}
