package app.apikey;

import av.i_2;
import ew.o_2;
import rw.m_2;

final class KeyExtractor implements i_2 {
    public static final KeyExtractor INSTANCE;

    static {
        INSTANCE = new KeyExtractor();
    }

    /**
     * Returns the key string that CalveRexPairMapper stored in pair.a().
     */
    public final String extractKey(o_2 pair) {
        m_2.h(pair, "<name for destructuring parameter 0>");
        return (String) pair.a();
    }

    @Override
    public Object apply(Object obj) {
        return extractKey((o_2) obj);
    }
}
