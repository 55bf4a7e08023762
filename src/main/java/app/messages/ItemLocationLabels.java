/*
 * Turns an ItemLocation into its localized label by choosing a string resource id for LOCAL,
 * DEFAULT or WORLDWIDE and looking that id up in the injected StringResources.
 */
package app.messages;

import app.resource.StringIds;

import kotlin.NoWhenBranchMatchedException;

import locations.ItemLocation;

import resources.StringResources;

public final class ItemLocationLabels {

    private final StringResources stringResources;

    public ItemLocationLabels(StringResources stringResources) {
        this.stringResources = stringResources;
    }

    public String getLocationLabel(ItemLocation itemLocation) {
        int resourceId;
        switch (itemLocation) {
            case LOCAL:
                resourceId = StringIds.itemLocationLocal;
                break;

            case DEFAULT:
                resourceId = StringIds.itemLocationDefault;
                break;

            case WORLDWIDE:
                resourceId = StringIds.itemLocationWorldwide;
                break;

            // Any other constant throws NoWhenBranchMatchedException instead of falling back to
            // some label.
            default:
                throw new NoWhenBranchMatchedException();
        }

        return stringResources.getString(resourceId);
    }
}
