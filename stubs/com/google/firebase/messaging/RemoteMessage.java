// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging SDK, not
// served by Maven Central): a received message, read from the extras Bundle in which the SDK
// delivers it, with the same key names as the real class.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The payload: every extra that is not one of the SDK's own keys. */
    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    public String getMessageType() {
        return bundle.getString("message_type");
    }

    /** Milliseconds since the epoch at which the message was sent. */
    public long getSentTime() {
        Object value = bundle.get("google.sent_time");
        if (value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return 0L;
    }

    public int getOriginalPriority() {
        String priority = bundle.getString("google.original_priority");
        return toPriority(priority != null ? priority : bundle.getString("google.priority"));
    }

    public int getPriority() {
        String priority = bundle.getString("google.delivered_priority");
        if (priority == null) {
            if ("1".equals(bundle.getString("google.priority_reduced"))) {
                return PRIORITY_NORMAL;
            }
            priority = bundle.getString("google.priority");
        }
        return toPriority(priority);
    }

    private static int toPriority(String priority) {
        if ("high".equals(priority)) {
            return PRIORITY_HIGH;
        }
        if ("normal".equals(priority)) {
            return PRIORITY_NORMAL;
        }
        return PRIORITY_UNKNOWN;
    }
}
