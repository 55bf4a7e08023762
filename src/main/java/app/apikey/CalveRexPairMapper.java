package app.apikey;

import av.i_2;
import ew.o_2;
import ew.u_2;
import rw.m_2;

final class CalveRexPairMapper implements i_2 {
    final String key;
    final CalveRexStatusUseCase useCase;

    CalveRexPairMapper(String s, CalveRexStatusUseCase useCase) {
        key = s;
        this.useCase = useCase;
    }

    /**
     * Only pair.a() is read, through Number, so any numeric type is accepted. The result pairs
     * this key with isNotBefore of that value.
     */
    public final o_2 mapPair(o_2 pair) {
        m_2.h(pair, "<name for destructuring parameter 0>");
        long longValue = ((Number) pair.a()).longValue();
        return u_2.a(key, Boolean.valueOf(CalveRexStatusUseCase.access$getBanCalculator$p(useCase).isNotBefore(longValue)));
    }

    @Override
    public Object apply(Object obj) {
        return mapPair((o_2) obj);
    }
}
