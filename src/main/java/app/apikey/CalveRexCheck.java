package app.apikey;

import app.data.CalveRexRepository;
import app.mapping2.ItemMapper;
import rw.m_2;
import app.rx.b_2;

public final class CalveRexCheck extends ItemMapper {
    private final CalveRexRepository banRepository;

    public CalveRexCheck(CalveRexRepository calveRexRepository) {
        m_2.h(calveRexRepository, "calveRexRepository");
        banRepository = calveRexRepository;
    }

    /**
     * Adapter for ItemMapper: the input must be a String key, and any other type fails with
     * ClassCastException.
     */
    @Override
    public b_2 map(Object obj) {
        return isBanned((String) obj);
    }

    public b_2 isBanned(String str) {
        m_2.h(str, "input");
        return banRepository.checkBan(str, 0L, false);
    }
}
