package criteria;

import java.util.List;
import java.util.Map;

import deal2.DealCriteria;

/**
 * Turns request parameters into DealCriteria, then validates and runs that search.
 */
public interface SearchParamParser {

    DealCriteria createFromParams(Map params);

    List getParamKeys();

    boolean isSearchable(DealCriteria search);

    boolean isValid(DealCriteria search);

    List getDeals(DealCriteria search);
}
