package criteria;

import deal2.DealCriteria;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractSearchParamParser implements SearchParamParser {

    public abstract DealCriteria createSearchFromKey(String key);

    public abstract String getParamKey();


    @Override
    public final DealCriteria createFromParams(Map params) {
        Intrinsics.checkNotNullParameter(params, "params");
        return createSearchFromKey(
                (String) MapsKt.getValue(
                        params, getParamKey()));
    }

    @Override
    public final List getParamKeys() {
        // Lists only the single key this parser reads.
        return CollectionsKt.listOf(getParamKey());
    }


}
