/*
 * Common contract for filter entries, exposing the filter type that the differ matches rows on and
 * an id.
 */
package app.filter6;

import filter.FilterType;

public interface FilterItem {
    FilterType getFilterType();

    String getId();
}
