/*
 * Keeps the favourite links as a string set under the FavouriteLinks key in SharedPreferences.
 * Writes go through updateLinks, which copies the stored set, lets a RemoveLinks or SetFavourite
 * function change the copy, and commits it. Reads and writes both lock on the SharedPreferences
 * object, so stores sharing one preferences instance do not interleave a read with a write.
 */
package favourites;

import android.content.SharedPreferences;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import kotlin.Unit;

public final class FavouriteLinksStore {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final SharedPreferences prefs;

    public FavouriteLinksStore(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.prefs = sharedPreferences;
    }

    private final Set readLinks() {
        // A missing key yields the empty default set rather than null.
        Set stringSet = this.prefs.getStringSet("FavouriteLinks", SetsKt.emptySet());
        Intrinsics.checkNotNull(stringSet);
        return stringSet;
    }

    private final void updateLinks(Function1 base64Decoder) {
        Object obj = this.prefs;
        synchronized (obj) {
            Set set = readLinks();
            SharedPreferences.Editor editor = this.prefs.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            // Changes are made on a copy, because SharedPreferences requires that the set returned
            // by getStringSet is not modified.
            Set mutableLinks = CollectionsKt.toMutableSet((Iterable) set);
            base64Decoder.invoke(mutableLinks);
            editor.putStringSet("FavouriteLinks", mutableLinks);
            // commit writes synchronously, so the change is stored before the lock is released.
            editor.commit();
            Unit unit = Unit.INSTANCE;
        }
    }

    public final Set getFavouriteLinks() {
        Set readLinks;
        Object obj = this.prefs;
        synchronized (obj) {
            readLinks = readLinks();
        }
        return readLinks;
    }

    public final void removeLinks(Set set) {
        Intrinsics.checkNotNullParameter(set, "links");
        updateLinks(new RemoveLinks(set));
    }

    public final void setFavourite(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "link");
        updateLinks(new SetFavourite(z, str));
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
