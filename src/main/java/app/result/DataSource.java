package app.result;

import app.rx.SearchResult;

/**
 * Single accessor for a SearchResult; implementations decide where it comes from.
 */
public interface DataSource {

    SearchResult getData();

}
