package calendar;

import java.util.Calendar;

/**
 * Calendars in the device's time zone.
 */
public final class CalendarFactory {

    public Calendar create(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }
}
