/*
 * Lists the kinds of search criteria a deal can carry.
 */
package deal2;

public enum  CriteriaType {
    ITEM_NAME,
    EXCLUDED_WORDS,
    PRICE,
    BUYING_FORMAT,
    ITEM_LOCATION,
    CONDITION,
    CUSTOM_NAME,
    SORT_CRITERIA,
    SPECIFIC_SELLER
}
