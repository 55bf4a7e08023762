package app.mute;

import ew.y_2;

import qw.l_2;

import rw.m_2;
import rw.n_2;

import java.util.Set;

/**
 * Bulk form of SetLinkMutedUpdate: muting adds all the links and unmuting removes them, leaving
 * other stored links as they are.
 */
final class SetLinksMutedUpdate extends n_2 implements l_2 {
    final boolean $muting;
    final Set $links;

    SetLinksMutedUpdate(boolean muting, Set links) {
        super(1);
        this.$muting = muting;
        this.$links = links;
    }

    public final void update(Set set) {
        m_2.h(set, "set");
        if (this.$muting) {
            set.addAll(this.$links);
        } else {
            set.removeAll(this.$links);
        }
    }

    @Override
    public Object invoke(Object obj) {
        update((Set) obj);
        return y_2.a;
    }
}
