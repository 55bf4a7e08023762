/*
 * Deal criterion carrying a single name string, tagged as the custom-name type. The name is
 * written to and read back from a parcel as one string. Equality and hashing depend only on that
 * name, and null counts as a value of its own.
 */
package app.criteria2;

import android.os.Parcel;
import android.os.Parcelable;

import deal2.CriteriaType;
import deal2.DealCriteria;

public class CustomNameCriteria extends DealCriteria {
    public static final Parcelable.Creator<CustomNameCriteria> CREATOR = new Parcelable.Creator() {

        @Override
        public CustomNameCriteria createFromParcel(Parcel source) {
            return new CustomNameCriteria(source);
        }

        @Override
        public CustomNameCriteria[] newArray(int size) {
            return new CustomNameCriteria[size];
        }
    };
    /**
     * May be null; two criteria with null names are equal.
     */
    private final String name;

    protected CustomNameCriteria(android.os.Parcel parcel) {
        super();
        // Reads exactly the one string that writeToParcel writes.
        this.name = parcel.readString();
    }

    @Override
    protected CriteriaType createType() {
        return CriteriaType.CUSTOM_NAME;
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
            // Requires the exact class, so a subclass instance never equals this one.
            if(object != null && getClass() == object.getClass()) {
                CustomNameCriteria customNameCriteria = (CustomNameCriteria) object;
                if(this.name != null) {
                    return this.name.equals(customNameCriteria.name);
                }
                if(customNameCriteria.name != null) {
                    z = false;
                }
                else {
                    z = true;
                }
            }
            else {
                z = false;
            }
        }
        return z;
    }

    public String getName() {
        return this.name;
    }

    public int hashCode() {
        // A null name hashes to 0, consistent with equals treating two nulls as equal.
        return this.name != null ? this.name.hashCode() : 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    public CustomNameCriteria(String string) {
        this.name = string;
    }
}
