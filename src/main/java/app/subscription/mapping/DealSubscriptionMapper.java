/*
 * Converts between RemoteSubscription and its TimestampedEntry form by copying name, data, add
 * timestamp and plugin id. The entry holds no key, so fromDto needs the key passed back in.
 */
package app.subscription.mapping;

import app.cache.TimestampedEntry;

import app.deals2.RemoteSubscription;


public class DealSubscriptionMapper {
    /**
     * Any argument that is not a RemoteSubscription fails the cast with ClassCastException.
     */
    public Object convert(Object from) {
        RemoteSubscription subscription = (RemoteSubscription) from;
        return toDto(subscription);
    }

    public RemoteSubscription fromDto(String key, TimestampedEntry dto) {
        return new RemoteSubscription(key, dto.name, dto.data, dto.addTimestamp, dto.pluginId);
    }

    public TimestampedEntry toDto(RemoteSubscription subscription) {
        return new TimestampedEntry(subscription.getName(), subscription.getData(), subscription.getAddTimestamp(), subscription.getPluginId());
    }
}
