/*
 * Keeps one long timestamp in SharedPreferences, read lazily with 0 as the never-notified default.
 */
package repository;

import android.content.SharedPreferences;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * The last all-keys-banned notice time in a preferences file.
 */
public final class SharedPreferencesNotificationRepository implements NotificationRepository {

    private static final String LAST_NOTIFICATION_TIME = "last_notification_time";

    private final SharedPreferences preferences;

    public SharedPreferencesNotificationRepository(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public Single getLastNotificationTime() {
        return Single.fromCallable(() -> preferences.getLong(LAST_NOTIFICATION_TIME, 0L));
    }

    @Override
    public Completable saveLastNotificationTime(long time) {
        // apply updates the in-memory value at once and writes to disk in the background, so the
        // Completable completes before the write reaches storage, while a read right after still
        // sees the new time.
        return Completable.fromAction(() -> preferences.edit().putLong(LAST_NOTIFICATION_TIME, time).apply());
    }
}
