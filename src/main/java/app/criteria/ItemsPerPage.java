/*
 * Page-size choices of 60, 120 or 240 items, each kept both as a number and as its decimal string.
 * The string is what gets stored and compared, so parsing runs from parse through parseString to
 * Companion.fromValue and then to the constant. Unlike Country there is no fallback constant, so
 * an unmatched string throws.
 */
package app.criteria;

import java.util.NoSuchElementException;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum ItemsPerPage implements ValueEnum {
    ITEMS_60(60L),
    ITEMS_120(120L),
    ITEMS_240(240L);

    private final long numericValue;
    private final String stringValue;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion(null);

    ItemsPerPage(long value) {
        this.numericValue = value;
        // Computed once per constant so that getValue and fromValue compare the same text;
        // ITEMS_120, for example, holds "120".
        this.stringValue = String.valueOf(value);
    }

    public final long getNumericValue() {
        return this.numericValue;
    }

    public final String getStringValue() {
        return this.stringValue;
    }

    @Override
    public String getValue() {
        return this.stringValue;
    }

    @Override
    public Class getType() {
        return String.class;
    }

    @Override
    public ValueEnum parse(Object object) {
        return parseString((String) object);
    }

    public ValueEnum parseString(String str) {
        return Companion.fromValue(str);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Matches the exact string only: "120" gives ITEMS_120, while "120 ", "0" or null match
         * nothing and throw NoSuchElementException.
         */
        public final ItemsPerPage fromValue(String str) {
            for (ItemsPerPage itemsPerPage : ItemsPerPage.values()) {
                if (Intrinsics.areEqual(str, itemsPerPage.getStringValue())) {
                    return itemsPerPage;
                }
            }
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }

        private Companion() {
        }
    }

    /**
     * A static shortcut to the shared Companion instance's lookup, with the same throwing
     * behaviour.
     */
    public static final ItemsPerPage fromValue(String str) {
        return Companion.fromValue(str);
    }
}
