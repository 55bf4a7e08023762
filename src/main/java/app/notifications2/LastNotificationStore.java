package app.notifications2;

import android.content.SharedPreferences;

import app.timestamps.TimestampStore;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Persists the timestamp of the last notification.
 *
 * <p>The value is stored in {@link SharedPreferences}. The key is {@code LAST_NOTIFICATION_TIMESTAMP}.
 */
public final class LastNotificationStore implements TimestampStore {

    private static final String PREF_LAST_NOTIFICATION_TIMESTAMP = "LAST_NOTIFICATION_TIMESTAMP";

    private final SharedPreferences preferences;

    /**
     * @param sharedPreferences preferences instance used for persistence
     */
    public LastNotificationStore(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override
    public Completable writeTimestamp(final long timestamp) {
        // commit() writes synchronously and returns whether the write succeeded. Running it inside
        // the lambda keeps the disk write out of the calling line.
        return Completable.fromCallable(() -> preferences.edit()
                .putLong(PREF_LAST_NOTIFICATION_TIMESTAMP, timestamp)
                .commit());
    }

    @Override
    public Single readTimestamp() {
        // A value of 0 means no notification timestamp has been written yet.
        return Single.fromCallable(() -> preferences.getLong(PREF_LAST_NOTIFICATION_TIMESTAMP, 0L));
    }
}
