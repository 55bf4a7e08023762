/*
 * Startup task run when the application is created. It starts a new-deals notifier fed by a
 * freshly created service receiver. It then starts a Crashlytics key sync over the preferences and
 * the battery-optimization state and syncs all keys at once. Finally it stamps the create time and
 * migrates muted links. Each collaborator arrives through the constructor, and initialize keeps no
 * state of its own between calls.
 */
package app.startup2;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.locator.TimeSource;

import app.logging2.CrashlyticsKeySync;

import app.mute.MutedLinksMigration;

import app.offers.SubscriptionItemBuilder;

import notifications.NotificationHelper;

import newdeals.NewDealsNotifier;

import preferences.PreferenceManager;

import preferences.PreferenceKey;

import events.EventReceiverFactory;

import analytics.Analytics;

import kotlin.jvm.internal.Intrinsics;

import battery.BatteryOptimizationIntentFactory;

import tasks.StartupTask;

public final class AppCreateInitializer implements StartupTask {

    private final Context context;
    private final PreferenceManager preferenceManager;
    private final EventReceiverFactory serviceCommunicationFactory;
    private final NotificationHelper notificationHelper;
    private final Analytics analytics;
    private final TimeSource timeProvider;
    private final SubscriptionItemBuilder newDealsNotificationModelFactory;
    private final FirebaseCrashlytics crashlytics;
    private final MutedLinksMigration mutedDealsMigrator;

    /**
     * Every argument is checked for null up front. The labels passed to the checks are the names
     * reported in the exception, and several of them differ from the parameter names here.
     */
    public AppCreateInitializer(Context context, PreferenceManager preferenceManager, EventReceiverFactory serviceCommunicationFactory, NotificationHelper notificationHelper, Analytics analytics, TimeSource timeProvider, SubscriptionItemBuilder newDealsNotificationModelFactory, FirebaseCrashlytics firebaseCrashlytics, MutedLinksMigration mutedDealsMigrator) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(serviceCommunicationFactory, "serviceCommunicationCreator");
        Intrinsics.checkNotNullParameter(notificationHelper, "notificationManager");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        Intrinsics.checkNotNullParameter(newDealsNotificationModelFactory, "newDealsNotificationModelFactory");
        Intrinsics.checkNotNullParameter(firebaseCrashlytics, "firebaseCrashlytics");
        Intrinsics.checkNotNullParameter(mutedDealsMigrator, "existingMutedDealsMigrator");
        this.context = context;
        this.preferenceManager = preferenceManager;
        this.serviceCommunicationFactory = serviceCommunicationFactory;
        this.notificationHelper = notificationHelper;
        this.analytics = analytics;
        this.timeProvider = timeProvider;
        this.newDealsNotificationModelFactory = newDealsNotificationModelFactory;
        this.crashlytics = firebaseCrashlytics;
        this.mutedDealsMigrator = mutedDealsMigrator;
    }

    @Override
    public void initialize() {
        // Each call builds a new receiver and a new notifier, so running initialize twice starts
        // two notifiers.
        new NewDealsNotifier(this.serviceCommunicationFactory.createServiceReceiver(), this.notificationHelper, this.analytics, this.newDealsNotificationModelFactory).start();
        // Mode 0 is Context.MODE_PRIVATE for the "BatteryOptimizationManagerPrefs" file, and
        // syncAll is called on the object that start returns.
        CrashlyticsKeySync.create(this.preferenceManager, new BatteryOptimizationIntentFactory(this.context), this.crashlytics, this.context.getSharedPreferences("BatteryOptimizationManagerPrefs", 0)).start().syncAll();
        // Stores the provider's current time, so LAST_APP_ON_CREATE_TIME reflects the latest run
        // of this task.
        this.preferenceManager.putLong(PreferenceKey.LAST_APP_ON_CREATE_TIME, this.timeProvider.getCurrentTime());
        this.mutedDealsMigrator.migrateMutedLinks();
    }
}
