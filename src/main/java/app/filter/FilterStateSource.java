/*
 * Declares a single-method source that supplies the current listing filter.
 */
package app.filter;

import app.criteria2.ListingFilter;

public interface FilterStateSource {

    ListingFilter getState();

}
