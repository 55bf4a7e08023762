package com.dramevik.dealstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

/**
 * Starts the application the manifest names and checks that its onCreate ran through: Koin is
 * started with the app's modules and AppInitializer's tasks have left their marks (the first-run
 * date and the free build's defaults written, the fetching service's notification channel
 * created).

 */
@RunWith(RobolectricTestRunner.class)
public class DealsTrackerAppStartTest {

    @Test
    public void onCreateStartsKoinAndRunsTheStartupTasks() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.dramevik.dealstracker.DealsTrackerApp", app.getClass().getName());
        assertNotNull("Koin not started", GlobalContext.INSTANCE.getOrNull());

        PreferenceManager preferences = (PreferenceManager) KoinJavaComponent.get(PreferenceManager.class);
        assertNotEquals(Long.valueOf(-1L), preferences.getLong(PreferenceKey.FIRST_APP_RUN_DATE));
        assertTrue(preferences.hasSetting(PreferenceKey.PRO_TRACKER_MODE_ON));
        assertFalse(preferences.getBoolean(PreferenceKey.PRO_TRACKER_MODE_ON));

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("channel_service"));
    }
}
