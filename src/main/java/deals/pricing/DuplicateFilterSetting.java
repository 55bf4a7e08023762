/*
 * Answers whether duplicate deal offers should be filtered, from the APP_FILTER_DUPLICATES
 * preference.
 */
package deals.pricing;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

public final class DuplicateFilterSetting {

    private final PreferenceManager preferenceManager;

    public DuplicateFilterSetting(PreferenceManager preferenceManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
        this.preferenceManager = preferenceManager;
    }

    /**
     * Reads the preference on every call without caching, so a changed setting applies at once.
     */
    public final boolean isEnabled() {
        return preferenceManager.getBoolean(PreferenceKey.APP_FILTER_DUPLICATES);
    }
}
