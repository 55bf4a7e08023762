/*
 * Looks up one criterion of a given kind in a deal's criteria list. Each lookup scans in list
 * order and returns the first match, so later duplicates are ignored.
 */
package deal2;

import java.util.List;

import app.criteria2.CustomNameCriteria;
import app.criteria2.ItemLocationCriteria;
import app.criteria2.ListingFilter;
import app.criteria2.PriceCriteria;

public abstract class CriteriaFinder {

    public static <T extends DealCriteria> T findByClass(List<DealCriteria> criteriaList, Class<T> clazz) {
        for (DealCriteria dc : criteriaList) {
            // Requires an exact class match, so subclasses of clazz are not found, unlike the
            // instanceof checks in the other lookups.
            if(dc.getClass().equals(clazz)){
                return clazz.cast(dc);
            }
        }
        return null;
    }

    public static String findItemName(List<DealCriteria> criteriaList) {
        for (DealCriteria dc : criteriaList) {
            if(dc instanceof CustomNameCriteria){
                return ((CustomNameCriteria) dc).getName();
            }
        }
        // When no custom name criterion exists, the result is an empty string rather than null.
        return "";
    }

    public static ItemLocationCriteria findItemLocation(List<DealCriteria> criteriaList) {
        for (DealCriteria dc : criteriaList) {
            if(dc instanceof ItemLocationCriteria){
                return (ItemLocationCriteria) dc;
            }
        }
        // The other typed lookups return null when nothing matches, so callers must check the
        // result.
        return null;
    }

    public static PriceCriteria findPrice(List<DealCriteria> criteriaList) {
        for (DealCriteria dc : criteriaList) {
            if(dc instanceof PriceCriteria){
                return (PriceCriteria) dc;
            }
        }
        return null;
    }

    public static ListingFilter findListingFilter(List<DealCriteria> criteriaList) {
        for (DealCriteria dc : criteriaList) {
            if(dc instanceof ListingFilter){
                return (ListingFilter) dc;
            }
        }
        return null;
    }
}
