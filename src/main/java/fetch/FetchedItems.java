/*
 * Wraps a list of fetched items, storing the given reference without copying it.
 */
package fetch;

import java.util.List;

public class FetchedItems {

    private final List items;

    public FetchedItems(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }
}
