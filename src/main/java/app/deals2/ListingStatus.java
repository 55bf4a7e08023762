package app.deals2;

/**
 * The listing-order filter of a search ("_sop" in a search URL): newly listed first, or an order
 * the app does not support, which is kept as it is.
 */
public enum ListingStatus {
    NEWLY_LISTED,
    NOT_SUPPORTED
}
