/*
 * Deal criterion holding one optional listing type, tagged as the buying format type. The listing
 * type is parcelled as a single int, its ordinal or -1 when absent, and decoded through the enum's
 * values array. Equality and hashing use only that field.
 */
package app.criteria2;

import android.os.Parcel;
import android.os.Parcelable;

import app.deals2.ListingType;

import deal2.CriteriaType;
import deal2.DealCriteria;

public class SynoRoCriteria extends DealCriteria {
    public static final Parcelable.Creator<SynoRoCriteria> CREATOR = new Parcelable.Creator() {

        @Override
        public SynoRoCriteria createFromParcel(Parcel source) {
            return new SynoRoCriteria(source);
        }

        @Override
        public SynoRoCriteria[] newArray(int size) {
            return new SynoRoCriteria[size];
        }
    };

    /**
     * Null means no format.
     */
    private final ListingType format;

    protected SynoRoCriteria(android.os.Parcel parcel) {
        super();
        // -1 marks a missing format
        int ordinal = parcel.readInt();
        ListingType listingType;
        if(ordinal == -1) {
            listingType = null;
        } else {
            ListingType[] listingTypes = ListingType.values();
            // The ordinal indexes the current declaration order, so 0 yields the first constant; a
            // value past the end throws.
            listingType = listingTypes[ordinal];
        }
        this.format = listingType;
    }

    @Override
    protected CriteriaType createType() {
        return CriteriaType.BUYING_FORMAT;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object object) {
        boolean z;
        if(this == object) {
            z = true;
        } else {
            if(object != null && getClass() == object.getClass()) {
                SynoRoCriteria synoRoCriteria = (SynoRoCriteria) object;
                // Reference comparison suffices for enum constants; two null formats compare
                // equal.
                z = this.format == synoRoCriteria.format;
            }
            else {
                z = false;
            }
        }
        return z;
    }

    public ListingType getFormat() {
        return this.format;
    }

    public int hashCode() {
        return this.format != null ? this.format.hashCode() : 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        int ordinal;
        if(this.format == null) {
            ordinal = -1;
        }
        else {
            ordinal = this.format.ordinal();
        }
        // Exactly one int is written, matching the single readInt in the parcel constructor.
        dest.writeInt(ordinal);
    }

    public SynoRoCriteria(ListingType listingType) {
        super();
        this.format = listingType;
    }
}
