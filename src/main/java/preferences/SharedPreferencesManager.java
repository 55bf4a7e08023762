/*
 * Backs PreferenceManager with an Android SharedPreferences store. Each read uses the
 * PreferenceKey's storage key and typed default, and each write goes through an editor committed
 * with apply. Enum values are saved as their string value and turned back into constants by
 * calling parse on the key's default, while enum collections are saved as a string set. One
 * platform change listener, registered in the constructor, maps changed keys back to PreferenceKey
 * constants and forwards them to the registered listeners.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import app.criteria.ValueEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SharedPreferencesManager implements PreferenceManager {
    private final Context context;
    private final SharedPreferences sharedPreferences;
    private final List listeners = new ArrayList();
    /**
     * Held in a field because SharedPreferences keeps change listeners only weakly; a listener
     * stored nowhere else could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener changeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
            PreferenceKey preferenceKey = findKey(str);
            synchronized (SharedPreferencesManager.this.listeners) {
                if (preferenceKey != null) {
                    // Keys that match no PreferenceKey are dropped. Iterating a copy lets a
                    // listener add or remove listeners inside onChanged without disturbing this
                    // loop.
                    for (Object listener : new ArrayList(SharedPreferencesManager.this.listeners)) {
                        ((PreferenceManager.PreferenceListener) listener).onChanged(preferenceKey);
                    }
                }
            }
        }
    };

    public SharedPreferencesManager(Context context2, SharedPreferences sharedPreferences2) {
        this.context = context2;
        this.sharedPreferences = sharedPreferences2;
        sharedPreferences2.registerOnSharedPreferenceChangeListener(this.changeListener);
    }

    public boolean containsKey(String str) {
        return this.sharedPreferences.contains(str);
    }

    public void addListener(PreferenceListener preferenceListener) {
        synchronized (this.listeners) {
            this.listeners.add(preferenceListener);
        }
    }

    /**
     * Each value is cast to String, and the HashSet collapses duplicates and drops order, so [GB,
     * GB, DE] is stored as the set {GB, DE}.
     */
    public void putEnumCollection(PreferenceKey preferenceKey, Collection collection) {
        HashSet hashSet = new HashSet(collection.size());
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            hashSet.add((String) ((ValueEnum) it.next()).getValue());
        }
        this.sharedPreferences.edit().putStringSet(preferenceKey.getKey(), hashSet).apply();
    }

    public ValueEnum getEnumValue(PreferenceKey preferenceKey) {
        ValueEnum defaultEnum = preferenceKey.getDefaultEnum();
        ValueEnum enumValue = null;
        if (defaultEnum.getType() == String.class) {
            // A missing key reads as the "NoSettings" sentinel and returns the key's default, so
            // an unset CURRENT_LOCATION gives Country.UNKNOWN, while a stored "GB" parses to
            // UNITED_KINGDOM.
            String string = this.sharedPreferences.getString(preferenceKey.getKey(), "NoSettings");
            if (string.equals("NoSettings")) {
                return preferenceKey.getDefaultEnum();
            }
            // Parsing goes through the default constant, so an unmatched string gives UNKNOWN for
            // Country but throws for ItemsPerPage.
            enumValue = defaultEnum.parse(string);
        }
        return enumValue;
    }

    public void putBoolean(PreferenceKey preferenceKey, boolean z) {
        this.sharedPreferences.edit().putBoolean(preferenceKey.getKey(), z).apply();
    }

    public void putString(PreferenceKey preferenceKey, String str) {
        this.sharedPreferences.edit().putString(preferenceKey.getKey(), str).apply();
    }

    public void putEnum(PreferenceKey preferenceKey, ValueEnum valueEnum) {
        // Only String-typed values are written, as plain strings that getEnumValue can read; any
        // other type throws UnsupportedOperationException.
        if (String.class.isAssignableFrom(valueEnum.getType())) {
            putString(preferenceKey, (String) valueEnum.getValue());
            return;
        }
        throw new UnsupportedOperationException("ValueEnum type not implemented");
    }

    /**
     * A linear search. A null or unrelated key returns null, which the change listener uses to
     * skip entries that are not PreferenceKeys.
     */
    public PreferenceKey findKey(String str) {
        for (PreferenceKey preferenceKey : PreferenceKey.values()) {
            if (preferenceKey.getKey().equals(str)) {
                return preferenceKey;
            }
        }
        return null;
    }

    public boolean getBoolean(PreferenceKey preferenceKey) {
        return this.sharedPreferences.getBoolean(preferenceKey.getKey(), preferenceKey.getDefaultBoolean());
    }

    public Long getLong(PreferenceKey preferenceKey) {
        return Long.valueOf(this.sharedPreferences.getLong(preferenceKey.getKey(), preferenceKey.getDefaultLong()));
    }

    public String getString(PreferenceKey preferenceKey) {
        return this.sharedPreferences.getString(preferenceKey.getKey(), preferenceKey.getDefaultString());
    }

    public List getStringList(PreferenceKey preferenceKey) {
        // Passing null as the store default lets an unset key fall back to the PreferenceKey's
        // list instead of an empty set.
        Set stringSet = this.sharedPreferences.getStringSet(preferenceKey.getKey(), null);
        List defaultList = preferenceKey.getDefaultList();
        if (stringSet == null) {
            return defaultList;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = stringSet.iterator();
        while (it.hasNext()) {
            // The first default element parses every stored string, so the default list must be
            // non-empty. The result follows the set's iteration order, not the order in which
            // values were written.
            arrayList.add(((ValueEnum) defaultList.get(0)).parse((String) it.next()));
        }
        return arrayList;
    }

    public void remove(PreferenceKey preferenceKey) {
        this.sharedPreferences.edit().remove(preferenceKey.getKey()).apply();
    }

    public void putLong(PreferenceKey preferenceKey, long j) {
        this.sharedPreferences.edit().putLong(preferenceKey.getKey(), j).apply();
    }

    public boolean contains(PreferenceKey preferenceKey) {
        return this.sharedPreferences.contains(preferenceKey.getKey());
    }

    public boolean hasSetting(PreferenceKey preferenceKey) {
        return containsKey(preferenceKey.getKey());
    }

    public void removeListener(PreferenceListener preferenceListener) {
        synchronized (this.listeners) {
            this.listeners.remove(preferenceListener);
        }
    }

    /**
     * Saved as a one-element string set, which getStringList reads back as a one-element list.
     */
    public void putSingleEnum(PreferenceKey preferenceKey, ValueEnum valueEnum) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(valueEnum);
        putEnumCollection(preferenceKey, arrayList);
    }
}
