/*
 * Hands out a stable generated view id for each (key, value) pair through the single INSTANCE and
 * one static two-level map, key to an inner map of value to id. An id is made the first time a
 * pair is seen and returned unchanged on every later call.
 */
package app.counter;

import androidx.core.view.ViewCompat;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ValueCache {
    public static final ValueCache INSTANCE = new ValueCache();
    // Generated view ids, cached per key and then per value.
    private static final Map cache = new LinkedHashMap();

    public final int getCachedValue(int key, int value) {
        Object cachedValue = cache.get(key);
        if (cachedValue == null) {
            // A new inner map already holds an id for value, so the lookup below finds it and no
            // second id is made. Example: (5, 7) stores {5: {7: id}}, and a later (5, 8) adds its
            // own id.
            cachedValue = ValueCache.INSTANCE.createInnerMap(value);
            cache.put(key, cachedValue);
        }

        Map innerValue = (Map) cachedValue;
        Object isActiveState = innerValue.get(value);

        if (isActiveState == null) {
            isActiveState = ValueCache.INSTANCE.generateId();
            innerValue.put(value, isActiveState);
        }

        return ((Number) isActiveState).intValue();
    }

    private final int generateId() {
        return ViewCompat.generateViewId();
    }

    private final Map createInnerMap(int value) {
        Map<Integer, Integer> innerValue = new LinkedHashMap();
        innerValue.put(value, ValueCache.INSTANCE.generateId());
        return innerValue;
    }

    private ValueCache() {
    }
}
