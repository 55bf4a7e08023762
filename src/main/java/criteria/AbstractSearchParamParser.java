/*
 * Base for parsers driven by exactly one request parameter. Subclasses name the key and build the
 * criteria from that key's value.
 */
package criteria;

import deal2.DealCriteria;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractSearchParamParser<T extends DealCriteria> implements SearchParamParser<T> {

    public abstract T createSearchFromKey(String key);

    public abstract String getParamKey();


    @Override
    public final T createFromParams(Map<String, String> params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // MapsKt.getValue throws NoSuchElementException when the key is absent, so params must
        // contain getParamKey().
        return createSearchFromKey(
                MapsKt.getValue(
                        params, getParamKey()));
    }

    @Override
    public final List<String> getParamKeys() {
        return CollectionsKt.listOf(getParamKey());
    }


}
