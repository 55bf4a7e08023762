/*
 * Startup task that records identifiers for this install. It asks Firebase Messaging for the push
 * token asynchronously. On success it stores the token as APP_INSTANCE_ID and sets it as the user
 * ID in Crashlytics and analytics. Meanwhile it stores the ANDROID_ID and logs the current
 * language synchronously, so those writes are issued before the token callback can run.
 */
package app.startup2;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.Unit;

import preferences.PreferenceManager;
import preferences.PreferenceKey;

import app.log.Logger;

import app.locale.impl.CurrentLanguageProvider;

import kotlin.jvm.functions.Function1;

import analytics.Analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import tasks.StartupTask;

public final class PushTokenInitializer implements StartupTask {

    private static final Holder holder = new Holder(null);
    private final Context context;
    private final PreferenceManager preferenceManager;
    private final FirebaseMessaging firebaseMessaging;
    private final FirebaseCrashlytics crashlytics;
    private final Analytics analytics;
    private final Logger logger;
    private final CurrentLanguageProvider currentLanguageProvider;

    public PushTokenInitializer(Context context, PreferenceManager preferenceManager, FirebaseMessaging firebaseMessaging, FirebaseCrashlytics firebaseCrashlytics, Analytics analytics, Logger logger, CurrentLanguageProvider currentLanguageProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(firebaseMessaging, "firebaseMessaging");
        Intrinsics.checkNotNullParameter(firebaseCrashlytics, "firebaseCrashlytics");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(currentLanguageProvider, "currentLanguageProvider");
        this.context = context;
        this.preferenceManager = preferenceManager;
        this.firebaseMessaging = firebaseMessaging;
        this.crashlytics = firebaseCrashlytics;
        this.analytics = analytics;
        this.logger = logger;
        this.currentLanguageProvider = currentLanguageProvider;
    }

    private static final class Holder {
        public Holder(DefaultConstructorMarker marker) {
            this();
        }

        private Holder() {}
    }

    @Override
    public void initialize() {
        // getToken returns at once, and the token arrives later through the task's listener.
        Task<String> task = this.firebaseMessaging.getToken();
        // Wraps the store step as a Kotlin one-argument function so the success listener can
        // invoke it.
        final class TokenStoreCallback extends Lambda implements Function1 {
            TokenStoreCallback() {
                super(1);
            }

            /**
             * Writes the same token to preferences, Crashlytics and analytics, so all three IDs
             * match.
             */
            public final void storeToken(String str) {
                PushTokenInitializer.this.preferenceManager.putString(PreferenceKey.APP_INSTANCE_ID, str);
                PushTokenInitializer.this.crashlytics.setUserId(str);
                PushTokenInitializer.this.analytics.setUserId(str);
            }

            @Override
            public Object invoke(Object obj) {
                storeToken((String) obj);
                return Unit.INSTANCE;
            }
        }
        final Function1 function = new TokenStoreCallback();
        // Only success is handled; if the task fails, none of the three IDs is updated.
        task.addOnSuccessListener(token -> function.invoke(token));
        // The "android_id" secure setting is read and stored on every run, overwriting any earlier
        // value.
        this.preferenceManager.putString(PreferenceKey.UNIQUE_DEVICE_ID, Settings.Secure.getString(this.context.getContentResolver(), "android_id"));
        this.logger.logKeyValue("DEVICE_LOCALE", this.currentLanguageProvider.getCurrentLanguage());
    }
}
