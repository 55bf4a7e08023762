package locations;

/**
 * Where the items of a marketplace-API search may be located, as the plugin's filter screen offers
 * it: the user's own country, the site's default, or anywhere. Stored in SolnoVelExtraModel by name.
 */
public enum ItemLocation {
    LOCAL,
    DEFAULT,
    WORLDWIDE
}
