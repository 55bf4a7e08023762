package com.dramevik.repository.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.preference.PreferenceManager;

import app.criteria2.CustomNameCriteria;
import app.deals2.DealSubscription;
import app.log.AndroidLogger;
import app.log.GlobalLogger;

import com.dramevik.repository.subscription.RealmDealSubscriptionRepository;

import locations.LocationProvider;

import model.DealContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import preferences.PreferenceKey;
import preferences.SharedPreferencesManager;

import search.SearchRepository;

import settings.PreferenceSettingsSource;
import settings.SettingsRepository;
import settings.SettingsRepositoryImpl;
import settings.SettingsSyncSource;

/**
 * The notification settings store (NotificationSettingsStorage) under the wrappers the app binds
 * it in: settings per subscription, the app-wide defaults for a subscription without any, saving
 * only for a stored subscription and only in the pro version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationSettingsStoreTest {

    private SharedPreferencesManager preferences;
    private SearchRepository subscriptions;
    private SettingsRepository store;
    private boolean pro = true;
    private SettingsRepository settings;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        GlobalLogger.setLogger(new AndroidLogger());
        preferences = new SharedPreferencesManager(context, PreferenceManager.getDefaultSharedPreferences(context));
        subscriptions = new RealmDealSubscriptionRepository(context, new LocationProvider(preferences));
        store = new RealmNotificationSettingsRepository(context, new PreferenceSettingsSource(preferences));
        settings = new SettingsRepositoryImpl(new SettingsSyncSource(store, subscriptions), () -> pro);
    }

    private long newSubscription() {
        return subscriptions.save(DealSubscription.builder().clearId().addCriteria(new CustomNameCriteria("s")).build()).blockingGet().getId();
    }

    @Test
    public void settingsAreKeptPerSubscriptionAndDefaultToTheAppWideChoices() {
        long id = newSubscription();
        preferences.putBoolean(PreferenceKey.NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_NEW_DEALS_ENABLED, true);

        DealContext defaults = settings.observeSettings(id).blockingGet();
        assertTrue(defaults.hasFlagO());
        assertTrue(defaults.isNotificationEnabled());
        assertNull(settings.getSettings(id).blockingGet());

        DealContext saved = DealContext.Builder.builder().id(id).enabled(false).delay(15).priceDrops(true).build();
        settings.saveSettings(saved).blockingGet();
        settings.saveSettings(new DealContext.Builder(saved).delay(30).build()).blockingGet();
        assertEquals(new DealContext.Builder(saved).delay(30).build(), settings.observeSettings(id).blockingGet());

        settings.deleteSettings(id).blockingAwait();
        assertNull(settings.getSettings(id).blockingGet());
    }

    @Test
    public void nothingIsSavedWithoutProOrForAMissingSubscription() {
        long id = newSubscription();

        pro = false;
        assertNull(settings.saveSettings(DealContext.Builder.builder().id(id).build()).blockingGet());
        pro = true;
        assertNull(settings.saveSettings(DealContext.Builder.builder().id(id + 1).build()).blockingGet());

        assertNull(store.getSettings(id).blockingGet());
        assertNull(store.getSettings(id + 1).blockingGet());
    }
}
