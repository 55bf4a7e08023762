package app.mute;

import ew.y_2;

import qw.l_2;

import rw.m_2;
import rw.n_2;

import java.util.Set;

/**
 * Muting adds the link and unmuting removes it. Adding a stored link or removing an absent one
 * leaves the set unchanged.
 */
final class SetLinkMutedUpdate extends n_2 implements l_2 {
    final boolean $muting;
    final String $link;

    SetLinkMutedUpdate(boolean muting, String link) {
        super(1);
        this.$muting = muting;
        this.$link = link;
    }

    public final void update(Set set) {
        m_2.h(set, "set");
        if (this.$muting) {
            set.add(this.$link);
        } else {
            set.remove(this.$link);
        }
    }

    @Override
    public Object invoke(Object obj) {
        update((Set) obj);
        return y_2.a;
    }
}
