/*
 * Checks that FetchIntervalInitializer, given a website plug-in configuration, clears both stored
 * fetch-interval preferences when it runs and leaves a value written afterwards alone, even after
 * remote data synchronizes. A hand-written RemotePreferenceManager keeps its sync listeners in a
 * plain list, so synchronizeData calls each registered listener on demand. Every value getter on
 * it returns zero, an empty string or false. The preferences sit in a Robolectric
 * SharedPreferences file named "test".
 */
package app.startup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import config.AppConfiguration;
import fallback.FallbackPluginConfig;
import model.FetchInterval;
import plugin.base.PluginConfig;
import preferences.PreferenceKey;
import preferences.SharedPreferencesManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FetchIntervalInitializerTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferencesManager preferences = new SharedPreferencesManager(context, context.getSharedPreferences("test", Context.MODE_PRIVATE));
    /**
     * Listeners are kept in registration order, and synchronizeData notifies them in that order;
     * removeListener drops the first equal entry.
     */
    private final List<RemotePreferenceManager.SyncCallback> listeners = new ArrayList<>();
    private final RemotePreferenceManager remote = new RemotePreferenceManager() {
        public void synchronizeData() { for (SyncCallback l : listeners) l.onDataSynchronized(); }
        public void removeListener(SyncCallback listener) { listeners.remove(listener); }
        public long getLong(RemoteConfigKey key) { return 0; }
        public void addListener(SyncCallback listener) { listeners.add(listener); }
        public String getString(RemoteConfigKey key) { return ""; }
        public boolean getBoolean(RemoteConfigKey key) { return false; }
        public double getDouble(RemoteConfigKey key) { return 0; }
    };
    /**
     * createPlugin hands back a FallbackPluginConfig, and getPages defers to the interface's
     * default implementation.
     */
    private final AppConfiguration websitePlugin = new AppConfiguration() {
        public PluginConfig createPlugin() { return new FallbackPluginConfig(); }
        public List getPages() { return AppConfiguration.DefaultImpls.getPages(this); }
    };

    @Test
    public void theWebsitePluginDropsStoredFetchIntervalsOnceAndKeepsLaterOnes() {
        preferences.putEnum(PreferenceKey.FETCH_INTERVAL_IN_SECONDS, FetchInterval.MINUTES_5);
        preferences.putEnum(PreferenceKey.FETCH_INTERVAL_WIFI_IN_SECONDS, FetchInterval.MINUTES_1);

        // Both intervals are set before this call, so their absence afterwards shows the
        // initializer removed them and did not merely skip writing them.
        new FetchIntervalInitializer(remote, preferences, websitePlugin).initialize();

        assertFalse(preferences.contains(PreferenceKey.FETCH_INTERVAL_IN_SECONDS));
        assertFalse(preferences.contains(PreferenceKey.FETCH_INTERVAL_WIFI_IN_SECONDS));

        // A value written after initialize, followed by a sync that reaches any listener the
        // initializer registered, must survive, so the clearing does not repeat on sync.
        preferences.putEnum(PreferenceKey.FETCH_INTERVAL_IN_SECONDS, FetchInterval.MINUTES_5);
        remote.synchronizeData();
        assertEquals(FetchInterval.MINUTES_5, preferences.getEnumValue(PreferenceKey.FETCH_INTERVAL_IN_SECONDS));
    }
}
