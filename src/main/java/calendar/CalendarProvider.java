package calendar;

import extensions.CalendarExtensions;

/**
 * Compares times by calendar day.
 */
public final class CalendarProvider {

    private final CalendarFactory calendarFactory;

    public CalendarProvider(CalendarFactory calendarFactory) {
        this.calendarFactory = calendarFactory;
    }

    /** True when both times fall on the same calendar day. */
    public boolean matches(long first, long second) {
        return CalendarExtensions.isSameDay(calendarFactory.create(first), calendarFactory.create(second));
    }
}
