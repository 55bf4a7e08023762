package storage;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import model.LimitEntry;

/**
 * Keeps, per key, whether a limit was reached and when that was stored.
 */
public interface LimitStore {

    Single<LimitEntry> loadLimit(String key);

    Completable saveLimit(String key, long timestamp, boolean limited);
}
