/*
 * Lists six filter kinds; the Kotlin entries field caches values() as an EnumEntries list.
 */
package filter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FilterType {

    CONDITION,

    ASPECT,

    LOCATION_TYPE,

    CATEGORY,

    DESCRIPTION_SEARCH,

    ITEM_LOCATION;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
