package app.apikey;

import av.i_2;
import java.util.List;
import rw.m_2;

final class NonEmptyMapper implements i_2 {
    public static final NonEmptyMapper INSTANCE;

    static {
        INSTANCE = new NonEmptyMapper();
    }

    /**
     * An empty list maps to false, and any other list maps to true.
     */
    public final Boolean isNotEmpty(List list) {
        m_2.h(list, "keys");
        return Boolean.valueOf(!list.isEmpty());
    }

    @Override
    public Object apply(Object obj) {
        return isNotEmpty((List) obj);
    }
}
