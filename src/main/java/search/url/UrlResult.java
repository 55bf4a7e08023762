/*
 * Immutable wrapper around one built search URL string.
 */
package search.url;

public class UrlResult {

    private final String url;

    public UrlResult(final String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
