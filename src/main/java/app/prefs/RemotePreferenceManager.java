package app.prefs;

/**
 * Helper bridge class for connection between the different {@link RemoteConfigKey}
 * and some data provider.
 */
public interface RemotePreferenceManager {

    /**
     * Fired only after new values are in place, so getters called from onDataSynchronized already
     * see them.
     */
    interface SyncCallback {
        void onDataSynchronized();
    }

    void synchronizeData();

    void removeListener(SyncCallback listener);

    long getLong(RemoteConfigKey key);

    void addListener(SyncCallback listener);

    String getString(RemoteConfigKey key);

    boolean getBoolean(RemoteConfigKey key);

    double getDouble(RemoteConfigKey key);

}
