package app.mute;

import android.content.SharedPreferences;

import ew.y_2;

import fw.p_2;
import fw.s0_2;

import java.util.Set;

import qw.l_2;

import rw.g_2;
import rw.m_2;

/**
 * Keeps muted links as a string set under "MutedLinks". Every read and write locks on the
 * preferences object.
 */
public final class MutedLinksLocalDataSource {

    public static final Companion Companion = new Companion(null);
    private final SharedPreferences preferences;

    public MutedLinksLocalDataSource(SharedPreferences sharedPreferences) {
        m_2.h(sharedPreferences, "sharedPreferences");
        this.preferences = sharedPreferences;
    }

    private final Set readMutedLinks() {
        Set<String> stringSet = this.preferences.getStringSet("MutedLinks", s0_2.d());
        m_2.e(stringSet);
        return stringSet;
    }

    /** Applies the updater to a mutable copy of the stored links and writes the result back. */
    private final void updateLinks(l_2 updater) {
        // Read, change and write happen under one lock, so concurrent updates cannot overwrite
        // each other's changes.
        synchronized (this.preferences) {
            Set links = readMutedLinks();
            SharedPreferences.Editor editor = this.preferences.edit();
            m_2.g(editor, "editor");
            // A copy is edited because SharedPreferences does not allow changing the set that
            // getStringSet returns.
            Set updatedLinks = p_2.K0((Iterable) links);
            updater.invoke(updatedLinks);
            editor.putStringSet("MutedLinks", updatedLinks);
            // commit blocks until the write finishes, still inside the lock.
            editor.commit();
            y_2 unit = y_2.a;
        }
    }

    public final Set getMutedLinks() {
        Set readMutedLinks;
        synchronized (this.preferences) {
            readMutedLinks = readMutedLinks();
        }
        return readMutedLinks;
    }

    public final void removeLinks(Set links) {
        m_2.h(links, "links");
        updateLinks(new RemoveLinksUpdate(links));
    }

    public final void setMuted(String link, boolean muting) {
        m_2.h(link, "link");
        updateLinks(new SetLinkMutedUpdate(muting, link));
    }

    public final void setLinksMuted(Set links, boolean muting) {
        m_2.h(links, "links");
        updateLinks(new SetLinksMutedUpdate(muting, links));
    }

    public static final class Companion {
        public Companion(g_2 defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
