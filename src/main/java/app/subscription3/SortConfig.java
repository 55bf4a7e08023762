/*
 * Immutable pair of a filter option and a text; neither is null-checked, so both may be null.
 */
package app.subscription3;

import app.deals2.FilterOption;

public class SortConfig {

    private final FilterOption filterOption;

    private final String text;

    public SortConfig(FilterOption filterOption, String str) {
        this.filterOption = filterOption;
        this.text = str;
    }

    public FilterOption getFilterOption() {
        return this.filterOption;
    }

    public String getText() {
        return this.text;
    }
}
