package extensions;

import java.util.Calendar;

/**
 * Calendar helpers; none changes the calendar it is given.
 */
public final class CalendarExtensions {

    private CalendarExtensions() {
    }

    public static Calendar copyOf(Calendar calendar) {
        return (Calendar) calendar.clone();
    }

    /** A copy set to 00:00:00.000 of the same day. */
    public static Calendar startOfDay(Calendar calendar) {
        Calendar start = copyOf(calendar);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
