// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics SDK,
// not served by Maven Central). Keeps what the app hands it in this process, as the real SDK does
// before a report is sent: the log (last 64 KB), up to 64 custom keys, the user id and the
// recorded non-fatal exceptions, and echoes each to the Android log under "FirebaseCrashlytics".
// Nothing is sent anywhere.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final int MAX_LOG_CHARS = 64 * 1024;
    private static final int MAX_CUSTOM_KEYS = 64;
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Deque<String> logLines = new ArrayDeque<>();
    private int logChars;
    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<Throwable> recordedExceptions = new ArrayList<>();
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        String line = System.currentTimeMillis() + " " + message;
        logLines.addLast(line);
        logChars += line.length();
        while (logChars > MAX_LOG_CHARS && logLines.size() > 1) {
            logChars -= logLines.removeFirst().length();
        }
        Log.d(TAG, message);
    }

    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        recordedExceptions.add(throwable);
        Log.w(TAG, "Non-fatal exception recorded", throwable);
    }

    public void setCustomKey(String key, String value) {
        putKey(key, value);
    }

    public void setCustomKey(String key, boolean value) {
        putKey(key, Boolean.toString(value));
    }

    public void setCustomKey(String key, long value) {
        putKey(key, Long.toString(value));
    }

    public synchronized void setUserId(String identifier) {
        this.userId = identifier;
        Log.d(TAG, "User id set");
    }

    private synchronized void putKey(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("Custom attribute key must not be null.");
        }
        if (!customKeys.containsKey(key) && customKeys.size() >= MAX_CUSTOM_KEYS) {
            Log.w(TAG, "Ignored entry \"" + key + "\" when adding custom keys. Maximum allowable: " + MAX_CUSTOM_KEYS);
            return;
        }
        customKeys.put(key, value == null ? "" : value);
        Log.d(TAG, "Custom key " + key + " = " + value);
    }
}
