/*
 * Declares storage operations for saved items keyed by int id, with every write returned as a
 * Completable and every read as a Single.
 */
package app.saved;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public interface SavedItemDao {
    Completable clear();

    Completable delete(int id);

    Single<Integer> getAll();

    Single<Integer> getCount();

    Single getIds();

    Completable insert(int id);

    Completable removeOlderThan(long time);
}
