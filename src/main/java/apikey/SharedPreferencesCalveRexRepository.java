/*
 * Keeps each key's ban in SharedPreferences as two entries, the expiry time under "expiry_" plus
 * the key and the limit flag under "limit_" plus the key. fetchBan reads both when subscribed,
 * falling back to (0, false), and saveBan writes both in one edit.
 */
package apikey;

import android.content.SharedPreferences;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import kotlin.TuplesKt;

/**
 * The key bans in a preferences file: per key its expiry time and its limit flag.
 */
public final class SharedPreferencesCalveRexRepository implements CalveRexRepository {

    private static final String EXPIRY = "expiry_";
    private static final String LIMIT = "limit_";

    private final SharedPreferences preferences;

    public SharedPreferencesCalveRexRepository(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public Single fetchBan(String key) {
        return Single.fromCallable(() -> TuplesKt.to(preferences.getLong(EXPIRY + key, 0L),
                preferences.getBoolean(LIMIT + key, false)));
    }

    @Override
    public Completable saveBan(String key, long expiryTime, boolean limitExceeded) {
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so the Completable completes without waiting for the disk.
        return Completable.fromAction(() -> preferences.edit()
                .putLong(EXPIRY + key, expiryTime)
                .putBoolean(LIMIT + key, limitExceeded)
                .apply());
    }
}
