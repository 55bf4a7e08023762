/*
 * Stores run bookkeeping in SharedPreferences as long timestamps under keys "started-<id>" and
 * "finished-<id>", so counts and ids come from scanning key prefixes. Each operation is lazy and
 * writes with commit, which blocks the thread it is subscribed on.
 */
package repository;

import android.content.SharedPreferences;

import app.saved.SavedItemDao;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Statistics of the fetching service's runs. insert(id) records that run id started, delete(id)
 * that it finished: getAll() counts the finished runs, getCount() and getIds() the runs that
 * started and never finished. Each entry keeps the time it was written, for removeOlderThan.
 */
public final class SavedItemStorage implements SavedItemDao {

    private static final String STARTED = "started-";
    private static final String FINISHED = "finished-";

    private final SharedPreferences preferences;

    public SavedItemStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public Completable clear() {
        return Completable.fromAction(() -> preferences.edit().clear().commit());
    }

    @Override
    public Completable delete(int id) {
        // Moving an id from started to finished in one edit keeps it from counting as both; a
        // delete for an id never inserted still adds a finished entry.
        return Completable.fromAction(() -> preferences.edit()
                .remove(STARTED + id)
                .putLong(FINISHED + id, System.currentTimeMillis())
                .commit());
    }

    @Override
    public Single<Integer> getAll() {
        return Single.fromCallable(() -> count(FINISHED));
    }

    @Override
    public Single<Integer> getCount() {
        return Single.fromCallable(() -> count(STARTED));
    }

    @Override
    public Single<List<Integer>> getIds() {
        return Single.fromCallable(() -> {
            List<Integer> ids = new ArrayList<>();
            for (String key : preferences.getAll().keySet()) {
                if (key.startsWith(STARTED)) {
                    // The id is parsed from the key's suffix, so "started-12" gives 12.
                    ids.add(Integer.valueOf(key.substring(STARTED.length())));
                }
            }
            return ids;
        });
    }

    @Override
    public Completable insert(int id) {
        // Inserting an id again overwrites its timestamp, so a repeated id counts once.
        return Completable.fromAction(() -> preferences.edit()
                .putLong(STARTED + id, System.currentTimeMillis())
                .commit());
    }

    @Override
    public Completable removeOlderThan(long time) {
        return Completable.fromAction(() -> {
            SharedPreferences.Editor editor = preferences.edit();
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                // Only Long values are timestamps here; with time 1000, an entry written at 900 is
                // removed and one written at 1000 is kept.
                if (entry.getValue() instanceof Long && (Long) entry.getValue() < time) {
                    editor.remove(entry.getKey());
                }
            }
            editor.commit();
        });
    }

    /**
     * Counts the keys with the prefix over a snapshot of all entries, so each call is a full pass;
     * an empty file gives 0.
     */
    private int count(String prefix) {
        int count = 0;
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }
}
