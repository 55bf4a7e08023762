/*
 * Wraps a list of items, keeping the caller's list reference unchanged.
 */
package fetch;

import java.util.List;

public class ItemCollection {

    private final List items;

    public ItemCollection(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }
}
