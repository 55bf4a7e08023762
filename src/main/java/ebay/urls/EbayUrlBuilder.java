package ebay.urls;

import app.criteria.Country;

/**
 * The marketplace web site's addresses per country site. Bases carry no trailing slash, since
 * callers append paths such as "/myebay" or "/mys/home" as they are.
 */
public final class EbayUrlBuilder {

    /**
     * The setting (a system property) that points the app's search-page and Finding API requests
     * at another marketplace, e.g. the local stand-in (stubs/marketplace) at http://localhost:8090.
     */
    public static final String MARKETPLACE_URL = "marketplace.url";

    private EbayUrlBuilder() {
    }

    /**
     * The site's home address; a country without a site of its own gets the US site.
     */
    public static String getBaseUrl(Country country) {
        return "https://www." + getDomain(country);
    }

    /**
     * The site's search page, with its query already started so that the search terms follow as
     * "&name=value" pairs.
     */
    public static String getDownloadSearchEbayUrl(Country country) {
        return getSiteUrl(country) + "/sch/i.html?_from=R40&";
    }

    /**
     * Where the search pages are fetched from and the sign-in state is read: the country's site,
     * or with the setting {@link #MARKETPLACE_URL} the marketplace it names, with the site's domain
     * as first path segment.
     */
    public static String getSiteUrl(Country country) {
        String marketplace = System.getProperty(MARKETPLACE_URL);
        return marketplace == null ? getBaseUrl(country) : marketplace + "/" + getDomain(country);
    }

    /**
     * The Finding API's address: https://svcs.ebay.com/, or with the setting
     * {@link #MARKETPLACE_URL} the marketplace it names.
     */
    public static String getFindingApiUrl() {
        String marketplace = System.getProperty(MARKETPLACE_URL);
        return marketplace == null ? "https://svcs.ebay.com/" : marketplace + "/";
    }

    /**
     * The search page for tablet mode; the same page, whose caller asks for the feed form later.
     */
    public static String getTabletDownloadSearchEbayUrl(Country country) {
        return getDownloadSearchEbayUrl(country);
    }

    /**
     * The site's search page, ready for a search's query ("name=value" pairs joined by '&').
     */
    public static String getSearchBaseUrl(Country country) {
        return getBaseUrl(country) + "/sch/i.html?";
    }

    private static String getDomain(Country country) {
        switch (country) {
            case UNITED_KINGDOM:
                return "ebay.co.uk";
            case GERMANY:
                return "ebay.de";
            case AUSTRALIA:
                return "ebay.com.au";
            case POLAND:
                return "ebay.pl";
            case CANADA:
                return "ebay.ca";
            case FRANCE:
                return "ebay.fr";
            case ITALY:
                return "ebay.it";
            case SPAIN:
                return "ebay.es";
            case IRELAND:
                return "ebay.ie";
            default:
                return "ebay.com";
        }
    }

    /**
     * The site's sign-in page, as the login web view opens it; with the setting
     * {@link #MARKETPLACE_URL} on the marketplace it names, with the sign-in host as first path
     * segment.
     */
    public static String getMobileLoginEbayUrl(Country country) {
        String marketplace = System.getProperty(MARKETPLACE_URL);
        return (marketplace == null ? "https://" : marketplace + "/") + "signin." + getDomain(country) + "/ws/eBayISAPI.dll?SignIn";
    }

    /**
     * The sign-in page asked to sign the user out first: its "&lgt=1" flag is what the web views'
     * LgtUrlMatcher knows as the signed-out page.
     */
    public static String getMobileLogoutEbayUrl(Country country) {
        return getMobileLoginEbayUrl(country) + "&lgt=1";
    }
}
