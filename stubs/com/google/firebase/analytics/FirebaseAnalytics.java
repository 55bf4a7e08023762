// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Google Analytics for Firebase
// SDK, not served by Maven Central). Checks each event as the real SDK does (name 1-40 letters,
// digits or underscores starting with a letter, no reserved prefix; at most 25 parameters with
// names of the same form; string values cut to 100 characters) and drops an invalid one with a
// logged error; accepted events are queued in this process (the newest 1000) and echoed to the
// Android log under "FA". Nothing is uploaded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Pattern;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";
    private static final Pattern NAME = Pattern.compile("[a-zA-Z][a-zA-Z0-9_]{0,39}");
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};
    private static final int MAX_PARAMETERS = 25;
    private static final int MAX_STRING_VALUE = 100;
    private static final int MAX_QUEUED = 1000;
    private static FirebaseAnalytics instance;

    /** Accepted events, each as its name and its checked parameters. */
    private final Deque<Object[]> queue = new ArrayDeque<>();
    private String userId;

    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";

        private Event() {
        }
    }

    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";

        private Param() {
        }
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (!isValidName(name)) {
            Log.e(TAG, "Invalid event name, event dropped: " + name);
            return;
        }
        Bundle accepted = new Bundle();
        if (params != null) {
            for (String key : params.keySet()) {
                if (!isValidName(key)) {
                    Log.e(TAG, "Invalid parameter name, parameter dropped: " + name + "." + key);
                    continue;
                }
                if (accepted.size() >= MAX_PARAMETERS) {
                    Log.e(TAG, "Too many parameters, parameter dropped: " + name + "." + key);
                    continue;
                }
                Object value = params.get(key);
                if (value instanceof String) {
                    String text = (String) value;
                    accepted.putString(key, text.length() > MAX_STRING_VALUE ? text.substring(0, MAX_STRING_VALUE) : text);
                } else if (value instanceof Long || value instanceof Integer) {
                    accepted.putLong(key, ((Number) value).longValue());
                } else if (value instanceof Double || value instanceof Float) {
                    accepted.putDouble(key, ((Number) value).doubleValue());
                } else {
                    Log.e(TAG, "Unsupported parameter value, parameter dropped: " + name + "." + key);
                }
            }
        }
        synchronized (queue) {
            queue.addLast(new Object[]{name, accepted});
            while (queue.size() > MAX_QUEUED) {
                queue.removeFirst();
            }
        }
        Log.v(TAG, "Logging event: " + name + ", " + accepted);
    }

    public synchronized void setUserId(String id) {
        this.userId = id;
        Log.v(TAG, "Setting user id");
    }

    private static boolean isValidName(String name) {
        if (name == null || !NAME.matcher(name).matches()) {
            return false;
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }
}
