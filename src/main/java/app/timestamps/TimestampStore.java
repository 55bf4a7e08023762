package app.timestamps;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Keeps one timestamp, in epoch milliseconds.
 */
public interface TimestampStore {

    Completable writeTimestamp(long timestamp);

    Single readTimestamp();
}
