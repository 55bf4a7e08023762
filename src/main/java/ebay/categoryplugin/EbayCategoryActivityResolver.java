/*
 * Decides which activity, if any, shows eBay categories: a remote boolean flag is read on every
 * call, and the category activity class is returned only while that flag is set.
 */
package ebay.categoryplugin;

import com.dramevik.dealstracker.pluginebay.category.EbayCategoryPluginActivity;

import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;

public final class EbayCategoryActivityResolver {
    private final RemotePreferenceManager preferenceManager;

    public EbayCategoryActivityResolver(RemotePreferenceManager remotePreferenceManager) {
        this.preferenceManager = remotePreferenceManager;
    }

    private final boolean isCategoryActivityEnabled() {
        return this.preferenceManager.getBoolean(RemoteConfigKey.EBAY_PLUGIN_HAS_CATEGORY_ACTIVITY);
    }

    public final Class getCategoryActivityClass() {
        // Returns null when the flag is off, so a caller has to handle null.
        return this.isCategoryActivityEnabled() ? EbayCategoryPluginActivity.class : null;
    }
}
