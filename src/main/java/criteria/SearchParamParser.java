/*
 * Contract for turning request parameters into deal criteria, checking whether criteria fit and
 * are valid, and producing string pairs from them.
 */
package criteria;

import java.util.List;
import java.util.Map;

import deal2.DealCriteria;

public interface SearchParamParser<T extends DealCriteria> {

    T createFromParams(Map<String, String> params);

    List<String> getParamKeys();

    boolean isSearchable(DealCriteria search);

    boolean isValid(T search);

    List<kotlin.Pair<String, String>> getDeals(T search);
}
