package app.apikey;

import av.k_2;
import ew.o_2;
import rw.m_2;

final class NotBannedFilter implements k_2 {
    public static final NotBannedFilter INSTANCE;

    static {
        INSTANCE = new NotBannedFilter();
    }

    /**
     * Keeps a pair only when its Boolean verdict is false. A null verdict fails on unboxing.
     */
    public final boolean isNotBanned(o_2 pair) {
        m_2.h(pair, "<name for destructuring parameter 0>");
        return !((Boolean) pair.b()).booleanValue();
    }

    @Override
    public boolean test(Object obj) {
        return isNotBanned((o_2) obj);
    }
}
