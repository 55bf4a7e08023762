package app.saved;

import app.rx.Completable;
import app.rx.Single;

/**
 * Entries are keyed by an int id; removeOlderThan takes a long time value.
 */
public interface SavedItemDao {
    Completable clear();

    Completable delete(int id);

    Single getAll();

    Single getCount();

    Single getIds();

    Completable insert(int id);

    Completable removeOlderThan(long time);
}
