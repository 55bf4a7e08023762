/*
 * Keeps all keys as one string, joined by ";;", under a single preference entry. Every call reads
 * the whole list, changes it in memory and writes it back. get defers the read until subscription,
 * so each subscriber sees the keys stored at that moment.
 */
package app.ebay.keys;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import apikey.ApiKeyRepository;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

/**
 * The marketplace-API keys the user entered, kept in their own preferences file in the order they
 * were added.
 */
public final class EbayApiKeyRepository implements ApiKeyRepository {

    private static final String KEYS = "keys";
    private static final String SEPARATOR = ";;";

    private final SharedPreferences preferences;

    public EbayApiKeyRepository(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    private List<String> readKeys() {
        List<String> keys = new ArrayList<>();
        // A missing entry reads as "". Splitting "" gives one empty piece, which the isEmpty check
        // drops, so no stored keys gives an empty list.
        String stored = preferences.getString(KEYS, "");
        for (String key : stored.split(SEPARATOR)) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    private void writeKeys(List<String> keys) {
        preferences.edit().putString(KEYS, String.join(SEPARATOR, keys)).apply();
    }

    @Override
    public Flowable get() {
        return Flowable.defer(() -> Flowable.fromIterable(readKeys()));
    }

    @Override
    public Completable setKey(String key) {
        return Completable.fromAction(() -> {
            List<String> keys = readKeys();
            // Adding a key that is already present writes nothing, so the list holds each key
            // once.
            if (!keys.contains(key)) {
                keys.add(key);
                writeKeys(keys);
            }
        });
    }

    @Override
    public Completable removeKey(String key) {
        return Completable.fromAction(() -> {
            List<String> keys = readKeys();
            // remove drops only the first match and returns false when the key is absent, in which
            // case nothing is written.
            if (keys.remove(key)) {
                writeKeys(keys);
            }
        });
    }
}
