package formatters;

import app.messages.ItemLocationLabels;

/**
 * The item-location text formatter that app.di3.AppModules binds over the location labels.
 * Nothing in the tree looks it up or calls a member of it, so it only holds its labels.
 */
public final class LocationTextFormatter {
    private final ItemLocationLabels labels;

    public LocationTextFormatter(ItemLocationLabels labels) {
        this.labels = labels;
    }
}
