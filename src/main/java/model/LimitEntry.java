package model;

/**
 * A stored limit flag and when it was stored (app.limit.SharedPrefsLimitStore).
 */
public final class LimitEntry {
    private final long timestamp;
    private final boolean limited;

    public LimitEntry(long timestamp, boolean limited) {
        this.timestamp = timestamp;
        this.limited = limited;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isLimited() {
        return limited;
    }
}
