/*
 * Keeps the set of muted link strings in SharedPreferences under the "MutedLinks" key. Every read
 * and change made through this class locks on the preferences object, so one read-modify-write
 * cannot interleave with another through the same preferences instance. Each public change wraps
 * its set operation in a one-argument function. updateLinks applies that function to a copy of the
 * stored set before committing the result.
 */
package app.mute;

import android.content.SharedPreferences;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import java.util.Set;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MutedLinksLocalDataSource {

    public static final Companion Companion = new Companion(null);
    private final SharedPreferences preferences;

    public MutedLinksLocalDataSource(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.preferences = sharedPreferences;
    }

    private final Set readMutedLinks() {
        // If the key is absent, the empty default set is returned, so callers get an empty set
        // rather than null before anything is stored.
        Set<String> stringSet = this.preferences.getStringSet("MutedLinks", SetsKt.emptySet());
        Intrinsics.checkNotNull(stringSet);
        return stringSet;
    }

    /** Applies the updater to a mutable copy of the stored links and writes the result back. */
    private final void updateLinks(Function1 updater) {
        synchronized (this.preferences) {
            Set links = readMutedLinks();
            SharedPreferences.Editor editor = this.preferences.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            // Android does not allow the set returned by getStringSet to be modified, so the
            // updater works on a fresh mutable copy that is then stored as a new instance.
            Set updatedLinks = CollectionsKt.toMutableSet((Iterable) links);
            updater.invoke(updatedLinks);
            editor.putStringSet("MutedLinks", updatedLinks);
            // commit writes synchronously while the lock is still held, so the next locked read
            // already sees the new set.
            editor.commit();
            Unit unit = Unit.INSTANCE;
        }
    }

    public final Set getMutedLinks() {
        Set readMutedLinks;
        synchronized (this.preferences) {
            // Returned exactly as read from preferences, with no copy made here.
            readMutedLinks = readMutedLinks();
        }
        return readMutedLinks;
    }

    public final void removeLinks(Set links) {
        Intrinsics.checkNotNullParameter(links, "links");
        // Links that are not stored are ignored; removing an empty set leaves the stored set
        // unchanged but still rewrites it.
        updateLinks(new RemoveLinksUpdate(links));
    }

    public final void setMuted(String link, boolean muting) {
        Intrinsics.checkNotNullParameter(link, "link");
        // Muting adds the link and unmuting removes it; muting an already muted link, or unmuting
        // one that is absent, leaves the set as it was.
        updateLinks(new SetLinkMutedUpdate(muting, link));
    }

    public final void setLinksMuted(Set links, boolean muting) {
        Intrinsics.checkNotNullParameter(links, "links");
        // Applies the whole set in a single locked write rather than one commit per link.
        updateLinks(new SetLinksMutedUpdate(muting, links));
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
