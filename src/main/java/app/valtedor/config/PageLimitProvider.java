/*
 * Chooses the remote config key that holds the page limit: the expanded subscription key when the
 * configuration's plugin is a FallbackPluginConfig, otherwise the regular one.
 */
package app.valtedor.config;

import fallback.FallbackPluginConfig;
import config.AppConfiguration;
import app.pagesettings.RemotePagingConfig;
import app.prefs.RemoteConfigKey;
import kotlin.jvm.internal.Intrinsics;

public final class PageLimitProvider implements RemotePagingConfig.NumberOfPagesPrefProvider {
    private final AppConfiguration configuration;

    public PageLimitProvider(AppConfiguration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.configuration = configuration;
    }

    @Override
    public RemoteConfigKey getPreference() {
        if (isExpandedSubscription()) {
            return RemoteConfigKey.EXPANDED_SUBSCRIPTION_HANDLER_PAGE_LIMIT;
        }
        return RemoteConfigKey.SUBSCRIPTION_HANDLER_PAGE_LIMIT;
    }

    private boolean isExpandedSubscription() {
        // createPlugin is called on every lookup, so the choice follows the configuration's
        // current plugin.
        return configuration.createPlugin() instanceof FallbackPluginConfig;
    }
}
