/*
 * Wraps Firebase Remote Config behind RemotePreferenceManager. The constructor applies default
 * settings and defaults, synchronizeData fetches with a cache age that depends on debug mode, a
 * successful fetch is activated, and activation notifies every registered SyncCallback. Getters
 * read the active values by each key's string and fall back to the defaults for anything not yet
 * activated. Adding, removing and notifying listeners all lock the same list.
 */
package app.prefs;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.log.GlobalLogger;
import app.resources.AppConfig;
import app.resources.StyleIds;

@SuppressWarnings("WeakerAccess")
public class FirebaseRemotePreferenceManager implements RemotePreferenceManager {

    /**
     * Minimum cache age passed to fetch: 3 hours, or 10800 seconds; a fetch within that age of the
     * last one is served from the cache instead of the server.
     */
    private final static long fetchDelaySeconds = TimeUnit.HOURS.toSeconds(3);
    /**
     * TimeUnit.SECONDS.toSeconds(5) is simply 5, so debug builds see server changes within
     * seconds.
     */
    private final static long debugFetchDelaySeconds = TimeUnit.SECONDS.toSeconds(5);

    /**
     * Raw list of SyncCallback that allows duplicates, so a listener added twice is notified twice
     * and remove drops only one occurrence.
     */
    private final List listeners = new ArrayList<>();
    private final FirebaseRemoteConfig firebaseConfig;

    public FirebaseRemotePreferenceManager() {
        firebaseConfig = FirebaseRemoteConfig.getInstance();
        configure();
    }

    private void notifyListeners() {
        synchronized (listeners) {
            // Iterating a copy means a callback that adds or removes a listener (the monitor is
            // reentrant) cannot change the list under the loop.
            final List listList = new ArrayList(listeners);
            for(Iterator it = listList.iterator(); it.hasNext(); ) {
                final SyncCallback listener = (SyncCallback)it.next();
                listener.onDataSynchronized();
            }
        }
    }

    private long getExtraFeaturesTimestamp() {
        return getLong(RemoteConfigKey.EXTRA_FEATURES_TIMESTAMP);
    }

    private void configure() {
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        firebaseConfig.setConfigSettingsAsync(configSettings);
        firebaseConfig.setDefaultsAsync(StyleIds.styleId);
    }

    /**
     * The Boolean is ignored, so listeners run even when activate reports that the fetched values
     * were already active.
     */
    private void onActivated(Boolean activated) {
        notifyListeners();
    }

    private void onFetchComplete(Task task) {
        final boolean successful = task.isSuccessful();
        GlobalLogger.logInfo("FirebaseRemotePreferenceManager - synchronizeData - onTaskComplete - successful: " + successful + ", extraFeaturesTimestamp: " + getExtraFeaturesTimestamp());
        // A failed fetch activates nothing and notifies no listener, leaving the previously active
        // values in place.
        if (successful) {
            firebaseConfig
                    .activate()
                    .addOnSuccessListener(this::onActivated);
        }
    }

    @Override
    public void synchronizeData() {
        final long fetchDelay;
        if (AppConfig.isDebugEnabled()) {
            fetchDelay = debugFetchDelaySeconds;
        } else {
            fetchDelay = fetchDelaySeconds;
        }
        GlobalLogger.logInfo("FirebaseRemotePreferenceManager - synchronizeData - fetchDelay: " + fetchDelay + " seconds, extraFeaturesTimestamp: " + getExtraFeaturesTimestamp());
        firebaseConfig
                .fetch(fetchDelay)
                .addOnCompleteListener(this::onFetchComplete);
    }

    @Override
    public void removeListener(SyncCallback listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public long getLong(RemoteConfigKey key) {
        return firebaseConfig.getLong(key.getKey());
    }

    @Override
    public void addListener(SyncCallback listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public String getString(RemoteConfigKey key) {
        return firebaseConfig.getString(key.getKey());
    }

    @Override
    public boolean getBoolean(RemoteConfigKey key) {
        return firebaseConfig.getBoolean(key.getKey());
    }

    @Override
    public double getDouble(RemoteConfigKey key) {
        return firebaseConfig.getDouble(key.getKey());
    }

}
