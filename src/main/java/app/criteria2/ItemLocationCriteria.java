/*
 * Deal criterion holding one optional item location, tagged with the item location type. The
 * location is parcelled as one int, its enum ordinal or -1 when absent, and the parcel constructor
 * decodes that int back through the enum's values array. Equality compares locations by reference,
 * which suits enum constants, and hashing follows the same field.
 */
package app.criteria2;

import android.os.Parcel;
import android.os.Parcelable;

import app.deals2.ItemFilterCriteria;

import deal2.CriteriaType;
import deal2.DealCriteria;

public class ItemLocationCriteria extends DealCriteria {
    public static final Parcelable.Creator<ItemLocationCriteria> CREATOR = new Parcelable.Creator() {

        @Override
        public ItemLocationCriteria createFromParcel(Parcel source) {
            return new ItemLocationCriteria(source);
        }

        @Override
        public ItemLocationCriteria[] newArray(int size) {
            return new ItemLocationCriteria[size];
        }
    };

    /**
     * Null means no location; it is parcelled as -1.
     */
    private final ItemFilterCriteria location;

    protected ItemLocationCriteria(android.os.Parcel parcel) {
        super();
        // -1 marks a missing location
        int ordinal = parcel.readInt();
        ItemFilterCriteria itemLocation;
        if(ordinal == -1) {
            itemLocation = null;
        } else {
            ItemFilterCriteria[] itemFilterCriteria = ItemFilterCriteria.values();
            // The ordinal indexes the current declaration order, so 0 yields the first constant; a
            // value past the end throws ArrayIndexOutOfBoundsException.
            itemLocation = itemFilterCriteria[ordinal];
        }
        this.location = itemLocation;
    }

    @Override
    protected CriteriaType createType() {
        return CriteriaType.ITEM_LOCATION;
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
                ItemLocationCriteria itemLocationCriteria = (ItemLocationCriteria) object;
                // Reference comparison suffices because each enum constant is a single instance;
                // two null locations also compare equal.
                z = this.location == itemLocationCriteria.location;
            }
            else {
                z = false;
            }
        }
        return z;
    }

    public ItemFilterCriteria getLocation() {
        return this.location;
    }

    public int hashCode() {
        return this.location != null ? this.location.hashCode() : 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        int ordinal;
        if(this.location == null) {
            ordinal = -1;
        }
        else {
            ordinal = this.location.ordinal();
        }
        // Exactly one int is written, matching the single readInt in the parcel constructor.
        dest.writeInt(ordinal);
    }

    public ItemLocationCriteria(ItemFilterCriteria itemFilterCriteria) {
        super();
        this.location = itemFilterCriteria;
    }
}
