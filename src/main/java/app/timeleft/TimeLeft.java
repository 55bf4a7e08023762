package app.timeleft;

/**
 * The time left until a deal ends, split into days and the hours, minutes and seconds of the
 * last day. Once the end has passed the parts are zero or negative.
 */
public final class TimeLeft {

    private final long days;
    private final long hours;
    private final long minutes;
    private final long seconds;

    public TimeLeft(long days, long hours, long minutes, long seconds) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public long getDays() {
        return days;
    }

    public long getHours() {
        return hours;
    }

    public long getMinutes() {
        return minutes;
    }

    public long getSeconds() {
        return seconds;
    }

    public boolean hasTimeLeft() {
        return days > 0 || hours > 0 || minutes > 0 || seconds > 0;
    }
}
