/*
 * Holds an immutable filter entry whose value is a nullable display string, together with its
 * FilterType, an optional id and a required display name. Equality and hashing cover all four
 * fields, so FilterItemDiffer's content check sees a change in any of them, including the shown
 * value.
 */
package app.filter6;

import filter.FilterType;

import kotlin.jvm.internal.Intrinsics;

public final class StringFilterItem implements FilterItem {
    private final String displayName;
    private final String displayValue;
    private final FilterType filterType;
    private final String id;

    /**
     * filterType and displayName are null-checked and throw if missing, while id and displayValue
     * may be null.
     */
    public StringFilterItem(FilterType filterType2, String str, String str2, String str3) {
        Intrinsics.checkNotNullParameter(filterType2, "filterType");
        Intrinsics.checkNotNullParameter(str2, "displayName");
        this.filterType = filterType2;
        this.id = str;
        this.displayName = str2;
        this.displayValue = str3;
    }

    @Override
    public FilterType getFilterType() {
        return this.filterType;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public final String getDisplayValue() {
        return this.displayValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringFilterItem)) {
            return false;
        }
        StringFilterItem stringFilterItem = (StringFilterItem) obj;
        // The filter type is compared by identity, not with equals.
        if (this.filterType != stringFilterItem.filterType) {
            return false;
        }
        // areEqual counts two nulls as equal, so this also works when ids and display values are
        // absent.
        if (!Intrinsics.areEqual(this.id, stringFilterItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, stringFilterItem.displayName)) {
            return false;
        }
        return Intrinsics.areEqual(this.displayValue, stringFilterItem.displayValue);
    }

    @Override
    public int hashCode() {
        // Uses the same scheme as BoolFilterItem: fields are folded in order with multiplier 31
        // and a null field adds 0, so equal items always hash alike.
        int hashCode = this.filterType.hashCode() * 31;
        String str = this.id;
        int i = 0;
        int hashCode2 = (((hashCode + (str == null ? 0 : str.hashCode())) * 31) + this.displayName.hashCode()) * 31;
        String str2 = this.displayValue;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        // Lists every field, printing null ones as "null".
        return "StringFilterItem(filterType=" + this.filterType + ", id=" + this.id + ", displayName=" + this.displayName + ", displayValue=" + this.displayValue + ')';
    }
}
