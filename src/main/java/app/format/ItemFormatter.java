/*
 * Contract for turning an AvailableFilters value into a display string.
 */
package app.format;

import app.ebaymodel.AvailableFilters;

public interface ItemFormatter {
    String format(AvailableFilters availableFilters);
}
