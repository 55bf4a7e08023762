/*
 * Tells the expanded fetch-interval source which remote config key holds the fetch interval. When
 * the plugin created from AppConfiguration reports premium, it returns the expanded-interval key.
 * Otherwise it returns the standard key.
 */
package app.settings2;

import androidx.annotation.NonNull;

import app.prefs.RemoteConfigKey;
import delay.ExpandedFetchIntervalSource;

import config.AppConfiguration;

public final class FetchIntervalProvider implements ExpandedFetchIntervalSource.ExpandedFetchIntervalChecker {

    @NonNull
    private final AppConfiguration configuration;

    public FetchIntervalProvider(@NonNull AppConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public RemoteConfigKey getKey() {
        return isExpandedFetchIntervalEnabled()
                ? RemoteConfigKey.EXPANDED_FETCH_INTERVAL_IN_SECONDS
                : RemoteConfigKey.FETCH_INTERVAL_IN_SECONDS;
    }

    private boolean isExpandedFetchIntervalEnabled() {
        return configuration.createPlugin().isPremium();
    }
}
