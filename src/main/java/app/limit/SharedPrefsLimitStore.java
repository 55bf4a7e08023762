/*
 * Persists a limit record per key in SharedPreferences as two entries, a long timestamp under a
 * "TIMESTAMP_" prefix and a boolean flag under a "LIMIT_" prefix. loadLimit and saveLimit wrap the
 * read and the write in deferred Rx sources. Nothing touches preferences until a subscriber
 * arrives, and each subscription repeats the work.
 */
package app.limit;

import android.content.SharedPreferences;

import model.LimitEntry;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import storage.LimitStore;

public final class SharedPrefsLimitStore implements LimitStore {
    private final SharedPreferences preferences;

    public SharedPrefsLimitStore(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.preferences = sharedPreferences;
    }

    /**
     * For key "x" this gives "TIMESTAMP_x", and limitKey gives "LIMIT_x"; the different prefixes
     * keep the two entries for one key apart.
     */
    private final String timestampKey(String str) {
        return "TIMESTAMP_" + str;
    }

    private final String limitKey(String str) {
        return "LIMIT_" + str;
    }

    @Override
    public Single<LimitEntry> loadLimit(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        // fromCallable defers the read, so the values come from preferences at subscription time,
        // not at call time.
        Single<LimitEntry> single = Single.fromCallable(() -> readLimit(this, str));
        Intrinsics.checkNotNullExpressionValue(single, "fromCallable(...)");
        return single;
    }

    private static final LimitEntry readLimit(SharedPrefsLimitStore sharedPrefsLimitStore, String str) {
        Intrinsics.checkNotNullParameter(sharedPrefsLimitStore, "this$0");
        Intrinsics.checkNotNullParameter(str, "$key");
        // Missing entries fall back to 0 and false, so a key that was never saved loads as a
        // LimitEntry with timestamp 0 and flag false.
        return new LimitEntry(sharedPrefsLimitStore.preferences.getLong(sharedPrefsLimitStore.timestampKey(str), 0), sharedPrefsLimitStore.preferences.getBoolean(sharedPrefsLimitStore.limitKey(str), false));
    }

    @Override
    public Completable saveLimit(String str, long j, boolean z) {
        Intrinsics.checkNotNullParameter(str, "key");
        // The write is deferred too and happens only when the Completable is subscribed.
        Completable completable = Completable.fromCallable(() -> writeLimit(this, str, j, z));
        Intrinsics.checkNotNullExpressionValue(completable, "fromCallable(...)");
        return completable;
    }

    private static final Object writeLimit(SharedPrefsLimitStore sharedPrefsLimitStore, String str, long j, boolean z) {
        Intrinsics.checkNotNullParameter(sharedPrefsLimitStore, "this$0");
        Intrinsics.checkNotNullParameter(str, "$key");
        // Both values go into one editor and one commit, so they are stored together; commit
        // writes synchronously, and the Completable discards its Boolean result, so a false result
        // still completes normally.
        return sharedPrefsLimitStore.preferences.edit().putLong(sharedPrefsLimitStore.timestampKey(str), j).putBoolean(sharedPrefsLimitStore.limitKey(str), z).commit();
    }
}
