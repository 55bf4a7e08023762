/*
 * Builds a subscription's starting notification settings from six app-wide default flags, one
 * builder call per flag, with the subscription id set so the result belongs to that subscription.
 */
package settings;

import model.DealContext;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

/**
 * Default notification settings from the app-wide defaults the user sets
 * (PreferenceKey.NOTIFICATION_DEFAULT_*): notifications on, no reminder before the end.
 */
public final class PreferenceSettingsSource implements SettingsSource {

    private final PreferenceManager preferenceManager;

    public PreferenceSettingsSource(PreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    @Override
    public DealContext defaultSettings(long subscriptionId) {
        // Every flag is read again on each call, so a changed app-wide default applies to the next
        // defaults asked for. For subscription 7 the result has id 7, restricted taken from the
        // night-hours default, and the other five flags taken from their matching
        // NOTIFICATION_DEFAULT keys.
        return DealContext.Builder.newBuilder()
                .id(subscriptionId)
                .restricted(preferenceManager.getBoolean(PreferenceKey.NOTIFICATION_DEFAULT_NIGHT_HOURS_ENABLED))
                .onlyNew(preferenceManager.getBoolean(PreferenceKey.NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_NEW_DEALS_ENABLED))
                .wakeMeUp(preferenceManager.getBoolean(PreferenceKey.NOTIFICATION_DEFAULT_WAKE_ME_UP_ENABLED))
                .onlyZeroBids(preferenceManager.getBoolean(PreferenceKey.NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_ZERO_BIDS_ENABLED))
                .priceDrops(preferenceManager.getBoolean(PreferenceKey.NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_PRICE_DROPS_ENABLED))
                .buyItNow(preferenceManager.getBoolean(PreferenceKey.NOTIFICATION_DEFAULT_NOTIFY_ONLY_ABOUT_BUY_IT_NOW_ENABLED))
                .build();
    }
}
