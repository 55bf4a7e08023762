package app.mute;

import ew.y_2;

import qw.l_2;

import rw.m_2;
import rw.n_2;

import java.util.Set;

/**
 * Removes the given links from the copy; links that are not stored are ignored.
 */
final class RemoveLinksUpdate extends n_2 implements l_2 {
    final Set $links;

    RemoveLinksUpdate(Set links) {
        super(1);
        this.$links = links;
    }

    public final void update(Set set) {
        m_2.h(set, "set");
        set.removeAll(this.$links);
    }

    @Override
    public Object invoke(Object obj) {
        update((Set) obj);
        return y_2.a;
    }
}
