package app.mute;

import av.i_2;

import fw.p_2;

import java.util.List;
import java.util.Set;

import rw.m_2;

/**
 * Turns the collected links into a Set, so a repeated link counts once.
 */
final class ListToSetMapper implements i_2 {
    public static final ListToSetMapper INSTANCE = new ListToSetMapper();

    ListToSetMapper() {
    }

    public final Set toSet(List list) {
        m_2.h(list, "list");
        return p_2.L0((Iterable) list);
    }

    @Override
    public Object apply(Object obj) {
        return toSet((List) obj);
    }
}
