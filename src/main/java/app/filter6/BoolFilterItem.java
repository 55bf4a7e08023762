/*
 * Holds an immutable filter entry whose value is a nullable Boolean, together with its FilterType,
 * an optional id and a required display name. Equality and hashing cover all four fields, and
 * FilterItemDiffer relies on that when it checks whether an entry's contents changed.
 */
package app.filter6;

import filter.FilterType;

import kotlin.jvm.internal.Intrinsics;

public final class BoolFilterItem implements FilterItem {
    private final String displayName;
    private final FilterType filterType;
    private final String id;
    private final Boolean value;

    /**
     * filterType and displayName must be non-null because the checks throw otherwise, while id and
     * value may be null.
     */
    public BoolFilterItem(FilterType filterType2, String str, String str2, Boolean bool) {
        Intrinsics.checkNotNullParameter(filterType2, "filterType");
        Intrinsics.checkNotNullParameter(str2, "displayName");
        this.filterType = filterType2;
        this.id = str;
        this.displayName = str2;
        this.value = bool;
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

    public final Boolean getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BoolFilterItem)) {
            return false;
        }
        BoolFilterItem boolFilterItem = (BoolFilterItem) obj;
        // The filter type is compared by identity, not with equals.
        if (this.filterType != boolFilterItem.filterType) {
            return false;
        }
        // areEqual treats two null ids as equal, so entries without ids can still match.
        if (!Intrinsics.areEqual(this.id, boolFilterItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, boolFilterItem.displayName)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, boolFilterItem.value);
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, and a null id or value adds
        // 0; with both null the result is (filterType·31·31 + displayName)·31.
        int hashCode = this.filterType.hashCode() * 31;
        String str = this.id;
        int i = 0;
        int hashCode2 = (((hashCode + (str == null ? 0 : str.hashCode())) * 31) + this.displayName.hashCode()) * 31;
        Boolean bool = this.value;
        if (bool != null) {
            i = bool.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        // Lists every field, printing null ones as "null".
        return "BoolFilterItem(filterType=" + this.filterType + ", id=" + this.id + ", displayName=" + this.displayName + ", value=" + this.value + ')';
    }
}
