/*
 * Decides whether a moment lies inside a user-set daily time window. The window is read from the
 * supplied provider on every call, so changed settings apply at once. Start and end are placed on
 * the same calendar day as the moment, in the default time zone. A start later than the end is
 * treated as a window that wraps past midnight.
 */
package app.mitatia;

import java.util.Calendar;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class MitaTiaChecker implements MitaTiaPolicy {

    private final Function0 mitaTiaSettingsProvider;

    public MitaTiaChecker(Function0 mitaTiaSettingsProvider) {
        Intrinsics.checkNotNullParameter(mitaTiaSettingsProvider, "mitaTiaSettingsProvider");
        this.mitaTiaSettingsProvider = mitaTiaSettingsProvider;
    }

    private final Calendar toCalendarAtTime(Calendar calendar, int hour, int minute) {
        Calendar calendarAtTime = Calendar.getInstance();
        calendarAtTime.setTimeInMillis(calendar.getTimeInMillis());
        // Fields 11 to 14 of java.util.Calendar are hour of day, minute, second and millisecond,
        // so the copy keeps the date and gets exactly hour:minute:00.000.
        calendarAtTime.set(11, hour);
        calendarAtTime.set(12, minute);
        calendarAtTime.set(13, 0);
        calendarAtTime.set(14, 0);
        Intrinsics.checkNotNull(calendarAtTime);
        return calendarAtTime;
    }

    private final Calendar toCalendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        Intrinsics.checkNotNull(calendar);
        return calendar;
    }


    @Override
    public boolean isNightTime(long timeMillis) {
        Calendar calendar = toCalendar(timeMillis);
        TimeFrameSettings timeFrameSettings = (TimeFrameSettings) mitaTiaSettingsProvider.invoke();

        int startHour = timeFrameSettings.getStartHour();
        int startMin= timeFrameSettings.getStartMinute();
        int endHour = timeFrameSettings.getEndHour();
        int endMin = timeFrameSettings.getEndMinute();

        Calendar startHours = toCalendarAtTime(calendar, startHour, startMin);
        Calendar endHours = toCalendarAtTime(calendar, endHour, endMin);

        // Example: start 22:00 and end 06:00 wrap past midnight. Then 23:30 is after the start and
        // 05:00 is before the end, so both are inside, while 12:00 is neither. Both bounds are
        // exclusive, and an equal start and end never match.
        boolean isCrossingMidnight = startHours.after(endHours);

        boolean isStartBeforeAlarm = calendar.after(startHours);
        if (isCrossingMidnight) {
            return isStartBeforeAlarm || calendar.before(endHours);
        } else {
            return isStartBeforeAlarm && calendar.before(endHours);
        }
    }
}
