/*
 * Chooses the PluginConfig the app uses: a SolnoVel instance only when the availability check
 * passes and the plugin preference is switched on, otherwise a FallbackPluginConfig. Both inputs
 * are read on every createPlugin call, so the choice follows the current preference rather than
 * one fixed at construction. Page listing is delegated to the AppConfiguration default
 * implementation.
 */
package plugin;

import plugin.base.PluginConfig;
import config.AppConfiguration;
import solnovel.SolnoVel;
import fallback.FallbackPluginConfig;
import app.location.AvailabilityCheck;
import preferences.PreferenceKey;
import preferences.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PluginProvider implements AppConfiguration {
    private final PreferenceManager preferenceManager;
    private final AvailabilityCheck ebayApiPluginAvailability;

    public PluginProvider(
            PreferenceManager preferenceManager,
            AvailabilityCheck ebayApiPluginAvailability
    ) {
        Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        Intrinsics.checkNotNullParameter(ebayApiPluginAvailability, "ebayApiPluginAvailability");
        this.preferenceManager = preferenceManager;
        this.ebayApiPluginAvailability = ebayApiPluginAvailability;
    }

    private final boolean isAvailable() {
        return this.ebayApiPluginAvailability.isAvailable();
    }

    private final boolean isPluginUsable() {
        // Availability is checked first, and when it is false the preference is not read at all.
        return isAvailable() && isPreferenceEnabled();
    }

    private final boolean isPreferenceEnabled() {
        return this.preferenceManager.getBoolean(PreferenceKey.EBAY_API_PLUGIN_ENABLED);
    }

    @Override
    public PluginConfig createPlugin() {
        return isPluginUsable() ? new SolnoVel() : new FallbackPluginConfig();
    }

    @Override
    public List getPages() {
        return AppConfiguration.DefaultImpls.getPages(this);
    }
}
