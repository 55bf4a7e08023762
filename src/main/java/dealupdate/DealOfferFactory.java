package dealupdate;

import app.rx.SearchResult;

import java.util.List;

public interface DealOfferFactory {
    /**
     * The Long is boxed, so callers may pass null.
     */
    SearchResult observeUpdates(Long l, List list);
}
