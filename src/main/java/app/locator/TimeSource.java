package app.locator;

/**
 * Clock used by MitaTiaCondition to read the current time.
 */
public abstract class TimeSource {
    public abstract long getCurrentTime();
}
