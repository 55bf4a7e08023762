/*
 * Three validation outcomes; the entries field caches values() for Kotlin's EnumEntries API.
 */
package validation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ValidationResult {
    OK,

    WRONG,

    LIMIT_EXCEEDED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
