package normalization;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Gives an offer's link in one form, so that the same listing found twice (with other tracking
 * parameters) is stored once: scheme, host and path, without query or fragment. For example
 * "https://www.ebay.com/itm/123?hash=item1&_trksid=p2" gives "https://www.ebay.com/itm/123".
 */
public final class UrlNormalizer {

    public String normalize(String url) throws URISyntaxException {
        URI uri = new URI(url);
        if (uri.getScheme() == null || uri.getRawAuthority() == null) {
            return url;
        }
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        return uri.getScheme() + "://" + uri.getRawAuthority() + path;
    }
}
