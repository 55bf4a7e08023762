package app.criteria;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

/**
 * Only two modes; entries holds them in declaration order.
 */
public enum FilterMode {
    INCLUDE,
    EXCLUDE;

    private static final EnumEntries entries = EnumEntriesFactory.of(values());
}
