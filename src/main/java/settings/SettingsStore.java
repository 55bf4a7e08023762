package settings;

/**
 * A store whose file can be backed up.
 */
public interface SettingsStore {

    SettingsQuery getSettingsQuery();
}
