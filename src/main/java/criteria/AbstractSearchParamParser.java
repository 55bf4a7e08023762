package criteria;

import deal2.DealCriteria;

import fw.k0_2;
import fw.p_2;

import java.util.List;
import java.util.Map;

import rw.m_2;

public abstract class AbstractSearchParamParser implements SearchParamParser {

    public abstract DealCriteria createSearchFromKey(String key);

    public abstract String getParamKey();


    @Override
    public final DealCriteria createFromParams(Map params) {
        m_2.h(params, "params");
        return createSearchFromKey(
                (String) k0_2.h(
                        params, getParamKey()));
    }

    @Override
    public final List getParamKeys() {
        // Lists only the single key this parser reads.
        return p_2.d(getParamKey());
    }


}
