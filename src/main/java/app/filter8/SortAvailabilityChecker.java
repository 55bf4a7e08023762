/*
 * Builds the list of sort options a plugin can offer. It walks every FilterOption constant in
 * declaration order and drops the end-date sorts depending on the plugin's supported fields.
 * isSortAvailable answers single queries against that list.
 */
package app.filter8;

import java.util.ArrayList;
import java.util.List;

import app.deals2.FilterOption;
import app.deals2.OfferField;

import plugin.base.PluginConfig;

import kotlin.jvm.internal.Intrinsics;

public final class SortAvailabilityChecker {

    private final PluginConfig plugin;

    public SortAvailabilityChecker(PluginConfig plugin) {
        Intrinsics.checkNotNullParameter(plugin, "plugin");
        this.plugin = plugin;
    }

    /**
     * Returns a new list on each call, so callers may modify it, and its order matches
     * FilterOption.values().
     */
    public final List getAvailableSorts() {
        var supportedLocations = this.plugin.getSupportedLocations();
        var items = FilterOption.values();
        var availableItems = new ArrayList<FilterOption>();
        int i = 0;

        while (i < items.length) {
            FilterOption item = items[i];
            ++i;
            switch (item) {
                case END_DATE:
                case ENDING_SOONEST:
                    // End-date sorts are kept only when END_TIME is not among the plugin's fields
                    if (!supportedLocations.contains(OfferField.END_TIME)) {
                        break;
                    }
                    continue;
                default:
                    break;
            }
            availableItems.add(item);
        }
        return availableItems;
    }

    public final boolean isSortAvailable(FilterOption filterOption) {
        Intrinsics.checkNotNullParameter(filterOption, "enum");
        // Rebuilds the whole list for every query, so the answer follows the plugin's current
        // supported fields.
        return getAvailableSorts().contains(filterOption);
    }
}
