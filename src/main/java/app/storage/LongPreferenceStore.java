/*
 * Reads and writes long values in SharedPreferences by key name, wrapped in RxJava types whose
 * work starts only on subscription.
 */
package app.storage;

import android.content.SharedPreferences;

import jallerel.DealLookup;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public final class LongPreferenceStore implements DealLookup {

    private final SharedPreferences sharedPreferences;

    public LongPreferenceStore(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    private static final Long readLong(LongPreferenceStore this$0, String name) {
        // A missing key returns 0, the same as a stored 0, so callers cannot tell the two apart.
        return this$0.sharedPreferences.getLong(name, 0L);
    }

    private static final Object writeLong(LongPreferenceStore this$0, String name, long value) {
        return this$0.sharedPreferences.edit().putLong(name, value).commit();
    }

    @Override
    public Single lookupItem(String name) {
        LongPreferenceStore this$0 = this;

        Single single = Single.fromCallable(() -> readLong(this$0, name));

        return single;
    }

    @Override
    public Completable findDeals(String name, long value) {
        LongPreferenceStore this$0 = this;

        // Completes after commit has written the value synchronously; any value already stored
        // under name is replaced.
        Completable completable = Completable.fromCallable(() -> writeLong(this$0, name, value));

        return completable;
    }
}
