/*
 * Immutable holder of a timestamp and a NotificationFeed, exposed through getters only; with no
 * equals or hashCode, instances compare by identity.
 */
package notification2;

import feed.NotificationFeed;

public class PluginExtraValue {

    private final long timestamp;
    private final NotificationFeed extra;




    public PluginExtraValue(long timestamp, NotificationFeed extra) {
        this.timestamp = timestamp;
        this.extra = extra;
    }






    public NotificationFeed getExtra() {
        return extra;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
