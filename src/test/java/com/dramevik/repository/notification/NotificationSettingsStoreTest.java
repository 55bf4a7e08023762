/*
 * Checks the notification settings repository on the app's own Application, where the AppKoin rule
 * finds Koin already running and only supplies lookups and the pro switch. setUp turns pro on
 * first, so saves are allowed unless a test turns pro off. Each test stores a fresh subscription,
 * since settings are saved only for a stored one.
 */
package com.dramevik.repository.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import app.criteria2.CustomNameCriteria;
import app.deals2.DealSubscription;

import com.dramevik.repository.AppKoin;

import model.DealContext;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import search.SearchRepository;

import settings.SettingsRepository;

/**
 * The notification settings store (NotificationSettingsStorage) as the app binds it, under
 * SettingsRepositoryImpl: settings per subscription, the app-wide defaults for a subscription
 * without any, saving only for a stored subscription and only in the pro version.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsStoreTest {

    @Rule
    public final AppKoin app = new AppKoin();

    private SettingsRepository settings;

    @Before
    public void setUp() {
        // With Koin started by the app, setting pro pushes the extra-features values through
        // remoteConfig before the settings repository is looked up.
        app.setPro(true);
        settings = app.get(SettingsRepository.class);
    }

    private long newSubscription() {
        // clearId leaves the id to the store; the saved copy carries the id the store assigned.
        return app.get(SearchRepository.class).save(DealSubscription.builder().clearId().addCriteria(new CustomNameCriteria("s")).build())
                .blockingGet().getId();
    }

    @Test
    public void settingsAreKeptPerSubscriptionAndDefaultToTheAppWideChoices() {
        long id = newSubscription();
        // The app-wide default is set before the read, so observeSettings shows it through
        // hasFlagO, while getSettings still returns null because nothing is stored for the id yet.
        app.get(PreferenceManager.class).putBoolean(PreferenceKey.NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_NEW_DEALS_ENABLED, true);

        DealContext defaults = settings.observeSettings(id).blockingGet();
        assertTrue(defaults.hasFlagO());
        assertTrue(defaults.isNotificationEnabled());
        assertNull(settings.getSettings(id).blockingGet());

        DealContext saved = DealContext.Builder.builder().id(id).enabled(false).delay(15).priceDrops(true).build();
        settings.saveSettings(saved).blockingGet();
        // A second save for the same id replaces the first, so only the delay of 30 is read back.
        settings.saveSettings(new DealContext.Builder(saved).delay(30).build()).blockingGet();
        assertEquals(new DealContext.Builder(saved).delay(30).build(), settings.observeSettings(id).blockingGet());

        settings.deleteSettings(id).blockingAwait();
        assertNull(settings.getSettings(id).blockingGet());
    }

    @Test
    public void nothingIsSavedWithoutProOrForAMissingSubscription() {
        long id = newSubscription();

        app.setPro(false);
        // Both refused saves yield null: one is made without pro, the other for an id with no
        // stored subscription.
        assertNull(settings.saveSettings(DealContext.Builder.builder().id(id).build()).blockingGet());
        app.setPro(true);
        assertNull(settings.saveSettings(DealContext.Builder.builder().id(id + 1).build()).blockingGet());

        assertNull(settings.getSettings(id).blockingGet());
        assertNull(settings.getSettings(id + 1).blockingGet());
    }
}
