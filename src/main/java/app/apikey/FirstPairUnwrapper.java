package app.apikey;

import app.exception.ServerException;
import av.i_2;
import ew.o_2;
import fw.p_2;
import java.util.List;
import rw.m_2;

final class FirstPairUnwrapper implements i_2 {
    public static final FirstPairUnwrapper INSTANCE;

    static {
        INSTANCE = new FirstPairUnwrapper();
    }

    /**
     * When p_2.d0 gives null for the list, the chain fails with ServerException instead of passing
     * a null on to KeyExtractor.
     */
    public final o_2 unwrap(List list) throws ServerException {
        m_2.h(list, "list");
        o_2 pair = (o_2) p_2.d0(list);
        if (pair == null) {
            throw new ServerException();
        }
        return pair;
    }

    @Override
    public Object apply(Object obj) throws ServerException {
        return unwrap((List) obj);
    }
}
