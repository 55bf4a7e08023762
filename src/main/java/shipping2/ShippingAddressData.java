/*
 * Immutable value holding a country id and a postal code, either of which may be null, with
 * equality, hashing and a readable string over both fields.
 */
package shipping2;

import kotlin.jvm.internal.Intrinsics;

public final class ShippingAddressData {

    private final String countryId;
    private final String postalCode;

    public ShippingAddressData(String countryId, String postalCode) {
        this.countryId = countryId;
        this.postalCode = postalCode;
    }

    public final String getCountryId() {
        return this.countryId;
    }

    public final String getPostalCode() {
        return this.postalCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ShippingAddressData)) {
            return false;
        }

        var that = (ShippingAddressData) other;
        // Equal only when both fields match, and two nulls count as a match.
        return Intrinsics.areEqual(this.countryId, that.countryId)
                && Intrinsics.areEqual(this.postalCode, that.postalCode);
    }

    @Override
    public int hashCode() {
        var result = this.countryId == null ? 0 : this.countryId.hashCode();
        // Null fields hash to 0, e.g. countryId "A" (hash 65) with a null postalCode gives 65 * 31
        // = 2015.
        result = 31 * result + (this.postalCode == null ? 0 : this.postalCode.hashCode());

        return result;
    }

    @Override
    public String toString() {
        return "ShippingAddressData(countryId=" + this.countryId + ", postalCode=" + this.postalCode + ')';
    }
}
