package timeutil;

/**
 * Time arithmetic on epoch milliseconds.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * How long after earlier the time later is, in milliseconds; negative when later is before it.
     */
    public static long diff(long later, long earlier) {
        return later - earlier;
    }
}
