/*
 * Converts between search criteria lists and the query strings of listing search URLs.
 */
package app.criteria.factory;

import java.util.List;

public interface UrlCodec {
    String toQuery(List criteriaList, String decimalSeparator);

    List parseFilters(String url);

    String extraParams(String url);
}
