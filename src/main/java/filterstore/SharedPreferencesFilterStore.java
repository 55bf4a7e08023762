/*
 * Saves and restores filter options in a per-name SharedPreferences file. A map from each option's
 * class to a FilterOptionMapper supplies the preference key and the string form. save clears every
 * mapper's key and then writes one entry per given option, so options left out are erased. load
 * reads each mapper's key and rebuilds the options that are present and deserialize to non-null.
 */
package filterstore;

import filtermapping.FilterOptionMapper;

import android.content.Context;
import android.content.SharedPreferences;

import app.mitera.SellaRoOption;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SharedPreferencesFilterStore implements FilterStore {

    public static final Companion Companion = new Companion(null);

    private final Context context;
    private final String storeName;
    /**
     * Keyed by the exact runtime class of an option, and each mapper owns one preference key.
     */
    private final Map mappers;

    public SharedPreferencesFilterStore(Context context, String storeName, Map mappers) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(storeName, "storeName");
        Intrinsics.checkNotNullParameter(mappers, "mappers");
        this.context = context;
        this.storeName = storeName;
        this.mappers = mappers;
    }

    private String prefsName() {
        // Each storeName gets its own file, e.g. "a" becomes "SharedPreferencesSellaRoStore-a".
        return "SharedPreferencesSellaRoStore-" + this.storeName;
    }

    private SharedPreferences preferences() {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        var sharedPreferences = this.context.getSharedPreferences(prefsName(), 0);
        return sharedPreferences;
    }

    @Override
    public void save(Collection options) {
        Intrinsics.checkNotNullParameter(options, "options");

        var editor = preferences().edit();
        // Clearing every mapper key means an option missing from the collection is erased rather
        // than left with its old value.
        Iterator it = this.mappers.values().iterator();
        while (it.hasNext()) {
            var filterOptionMapper = (FilterOptionMapper) it.next();
            editor.remove(filterOptionMapper.getKey());
        }

        Iterator it2 = ((Iterable) options).iterator();
        var collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
        while (it2.hasNext()) {
            var sellaRoOption = (SellaRoOption) it2.next();
            // The lookup uses the exact class, so a subclass or an option with no registered
            // mapper fails the null check below with an exception.
            var obj = this.mappers.get(sellaRoOption.getClass());
            Intrinsics.checkNotNull(obj);
            var filterOptionMapper2 = (FilterOptionMapper) obj;
            collection.add(TuplesKt.to(filterOptionMapper2.getKey(), filterOptionMapper2.serialize(sellaRoOption)));
        }

        Iterator it3 = collection.iterator();
        while (it3.hasNext()) {
            Pair pair = (Pair) it3.next();
            // Two options of the same class share a key, so the later one in iteration order is
            // the value written.
            editor.putString((String) pair.getFirst(), (String) pair.getSecond());
        }

        // apply updates memory at once and writes to disk asynchronously without reporting
        // failures.
        editor.apply();
    }


    @Override
    public Collection load() {
        SellaRoOption sellaRoOption;
        var collection = (Iterable) this.mappers.values();
        var collection2 = new ArrayList();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            var filterOptionMapper = (FilterOptionMapper) it.next();
            var sharedPreferences = preferences();
            String string = sharedPreferences.getString(filterOptionMapper.getKey(), null);
            if (string != null) {
                Intrinsics.checkNotNull(string);
                sellaRoOption = filterOptionMapper.deserialize(string);
            } else {
                sellaRoOption = null;
            }

            // A missing key or a null deserialize result is skipped, so the result holds only
            // restored options, in the map's value order.
            if (sellaRoOption != null) {
                collection2.add(sellaRoOption);
            }
        }

        return collection2;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
