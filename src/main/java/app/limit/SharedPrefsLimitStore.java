package app.limit;

import android.content.SharedPreferences;

import model.LimitEntry;

import rw.Intrinsics;

import app.rx.Completable;
import app.rx.Single;
import storage.LimitStore;

/**
 * Keeps two values per key, a timestamp and a limit flag, under separate prefixed preference keys,
 * so different keys never collide.
 */
public final class SharedPrefsLimitStore implements LimitStore {
    private final SharedPreferences preferences;

    public SharedPrefsLimitStore(SharedPreferences sharedPreferences) {
        Intrinsics.h(sharedPreferences, "sharedPreferences");
        this.preferences = sharedPreferences;
    }

    private final String timestampKey(String str) {
        return "TIMESTAMP_" + str;
    }

    private final String limitKey(String str) {
        return "LIMIT_" + str;
    }

    @Override
    public Single<LimitEntry> loadLimit(String str) {
        Intrinsics.h(str, "key");
        // The read is deferred until subscription. A key never saved reads as timestamp 0 and flag
        // false.
        Single<LimitEntry> single = Single.p(() -> readLimit(this, str));
        Intrinsics.g(single, "fromCallable(...)");
        return single;
    }

    private static final LimitEntry readLimit(SharedPrefsLimitStore sharedPrefsLimitStore, String str) {
        Intrinsics.h(sharedPrefsLimitStore, "this$0");
        Intrinsics.h(str, "$key");
        return new LimitEntry(sharedPrefsLimitStore.preferences.getLong(sharedPrefsLimitStore.timestampKey(str), 0), sharedPrefsLimitStore.preferences.getBoolean(sharedPrefsLimitStore.limitKey(str), false));
    }

    @Override
    public Completable saveLimit(String str, long j, boolean z) {
        Intrinsics.h(str, "key");
        Completable completable = Completable.o(() -> writeLimit(this, str, j, z));
        Intrinsics.g(completable, "fromCallable(...)");
        return completable;
    }

    private static final Object writeLimit(SharedPrefsLimitStore sharedPrefsLimitStore, String str, long j, boolean z) {
        Intrinsics.h(sharedPrefsLimitStore, "this$0");
        Intrinsics.h(str, "$key");
        // Both values go through one editor, so they are applied together. commit() writes
        // synchronously on the subscribing thread.
        return sharedPrefsLimitStore.preferences.edit().putLong(sharedPrefsLimitStore.timestampKey(str), j).putBoolean(sharedPrefsLimitStore.limitKey(str), z).commit();
    }
}
