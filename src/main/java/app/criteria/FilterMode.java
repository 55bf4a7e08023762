/*
 * A two-valued include/exclude switch with an entries list built from its values.
 */
package app.criteria;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FilterMode {
    INCLUDE,
    EXCLUDE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
