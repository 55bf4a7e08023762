package settings;

import model.DealContext;

/**
 * The notification settings a subscription has before any are saved for it.
 */
public interface SettingsSource {

    DealContext defaultSettings(long subscriptionId);
}
