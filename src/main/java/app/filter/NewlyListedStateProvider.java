/*
 * Supplies a new listing filter fixed to the newly listed status on every call.
 */
package app.filter;

import app.criteria2.ListingFilter;

import app.deals2.ListingStatus;

public final class NewlyListedStateProvider implements FilterStateSource {

    @Override
    public ListingFilter getState() {
        return new ListingFilter(ListingStatus.NEWLY_LISTED);
    }
}
