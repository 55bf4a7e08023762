/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message is timed against its send
 * time, logged to the logger and to analytics, and its optional action id is handed to the push
 * action handler. Token refreshes are saved into preferences. The four collaborators are resolved
 * through Koin lazily, on first use, by the initializer classes in this package, so a callback
 * that never needs a dependency never resolves it.
 */
package com.dramevik.dealstracker.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import analytics.Analytics;
import events.AnalyticsEvent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.log.GlobalLogger;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import app.push.PushActionHandler;
import app.locator.TimeSource;

public final class FirebaseService extends FirebaseMessagingService {

    public static final Companion Companion = new Companion(null);
    private final Lazy clock;
    private final Lazy analytics;
    private final Lazy preferences;
    private final Lazy actionHandler;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public FirebaseService() {
        // SYNCHRONIZED makes each initializer run at most once, even if callbacks touch the same
        // dependency from different threads.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.clock = LazyKt.lazy(mode, new FirebaseService$b(this, null, null));
        this.analytics = LazyKt.lazy(mode, new FirebaseService$c(this, null, null));
        this.preferences = LazyKt.lazy(mode, new FirebaseService$d(this, null, null));
        this.actionHandler = LazyKt.lazy(mode, new FirebaseService$e(this, null, null));
    }

    private final TimeSource getClock() {
        return (TimeSource) this.clock.getValue();
    }

    /**
     * A message without an action_id entry is ignored. A non-integer value such as "abc" is logged
     * and dropped, while "12" calls the handler with 12 and the raw, undivided age.
     */
    private final void handleActionId(RemoteMessage remoteMessage, long timeDiff) {
        String str = remoteMessage.getData().get("action_id");
        if (str != null) {
            try {
                getActionHandler().handlePushAction(Integer.parseInt(str), timeDiff);
            } catch (NumberFormatException unused) {
                GlobalLogger.getLogger().logInfo("FirebaseService - onMessageReceived - NumberFormatException: " + str);
            }
        }
    }

    private final void logMessageReceived(RemoteMessage remoteMessage, long timeDiff) {
        GlobalLogger.getLogger().logInfo("FirebaseService - onMessageReceived - id: " + remoteMessage.getMessageId() + " - timeDiff: " + timeDiff + " - from: " + remoteMessage.getFrom() + " - priority: " + remoteMessage.getPriority() + " - originalPriority: " + remoteMessage.getOriginalPriority() + " - messageType: " + remoteMessage.getMessageType() + " ");
        Analytics analytics = getAnalytics();
        AnalyticsEvent event = new AnalyticsEvent("FirebaseServiceOnMessageReceived").addParam("messageId", remoteMessage.getMessageId() == null ? "null" : remoteMessage.getMessageId()).addParam("TimeDiff", String.valueOf(timeDiff)).addParam("Priority", String.valueOf(remoteMessage.getPriority())).addParam("OriginalPriority", String.valueOf(remoteMessage.getOriginalPriority())).addParam("MessageType", String.valueOf(remoteMessage.getMessageType()));
        analytics.logEvent(event);
    }

    /**
     * Elapsed time between sending and now: the clock's current time minus the message's sent
     * time, so both must use the same unit. A skewed device clock can make the result negative.
     */
    private final long getMessageAge(RemoteMessage remoteMessage) {
        return getClock().getCurrentTime() - remoteMessage.getSentTime();
    }

    private final Analytics getAnalytics() {
        return (Analytics) this.analytics.getValue();
    }

    private final PreferenceManager getPreferences() {
        return (PreferenceManager) this.preferences.getValue();
    }

    private final PushActionHandler getActionHandler() {
        return (PushActionHandler) this.actionHandler.getValue();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // The age is computed once so the log and the handler see the same value. The log gets it
        // divided by 1000 with integer truncation, so 4500 becomes 4, while the handler gets the
        // full value.
        long messageAge = getMessageAge(remoteMessage);
        logMessageReceived(remoteMessage, messageAge / 1000);
        handleActionId(remoteMessage, messageAge);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Overwrites any earlier token stored under this key.
        getPreferences().putString(PreferenceKey.FCM_TOKEN, token);
        GlobalLogger.getLogger().logInfo("FirebaseService - Token refreshed");
    }
}
