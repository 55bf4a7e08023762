// Stand-in for Realm Java's io.realm.RealmResults: the objects a query found in the in-memory
// store (stubs/io/realm), in query order. Deleting them empties the results, as live Realm
// results would be after the commit.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final MemoryStore.Table table;
    private final Class<E> clazz;
    private final List<Object> rows;

    RealmResults(Realm realm, MemoryStore.Table table, Class<E> clazz, List<Object> rows) {
        this.realm = realm;
        this.table = table;
        this.clazz = clazz;
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int location) {
        return clazz.cast(rows.get(location));
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    public E last() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(rows.size() - 1);
    }

    /** Must run inside a write transaction. Returns false when there was nothing to delete. */
    public boolean deleteAllFromRealm() {
        realm.deleteRows(table, rows);
        boolean deleted = !rows.isEmpty();
        rows.clear();
        return deleted;
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean isLoaded() {
        return true;
    }
}
