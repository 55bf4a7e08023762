package sort;

import app.deals2.FilterOption;
import preferences.PreferenceKey;
import preferences.PreferenceManager;

/**
 * Reads a default deal-list sort from the preferences; a key never written gives the key's own
 * default sort.
 */
public class SortPreferences {

    private final PreferenceManager preferenceManager;

    public SortPreferences(PreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    public FilterOption getSortOption(PreferenceKey key) {
        return (FilterOption) preferenceManager.getEnumValue(key);
    }
}
