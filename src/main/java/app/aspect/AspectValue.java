/*
 * A parcelable pair of a value name and an integer count. The parcel format is the string followed
 * by the int, and AspectValueCreator reads them back in that order. Only the value name has a
 * getter. The count is still part of equals, hashCode, toString and the parcel, so two values with
 * the same name but different counts are not equal.
 */
package app.aspect;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AspectValue implements Parcelable {
    public static final Parcelable.Creator<AspectValue> CREATOR = new AspectValueCreator();
    private final int count;
    private final String valueName;

    public AspectValue(String valueName, int count) {
        Intrinsics.checkNotNullParameter(valueName, "valueName");
        this.valueName = valueName;
        this.count = count;
    }

    public final String getValueName() {
        return this.valueName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AspectValue)) {
            return false;
        }
        AspectValue other = (AspectValue) object;
        if (!Intrinsics.areEqual(this.valueName, other.valueName)) {
            return false;
        }
        if (this.count != other.count) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The count is added directly after the name's hash is multiplied by 31. For example, the
        // same name with counts 4 and 5 gives hashes that differ by exactly 1.
        return (this.valueName.hashCode() * 31) + this.count;
    }

    @Override
    public String toString() {
        return "AspectValueModel(valueName=" + this.valueName + ", count=" + this.count + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.valueName);
        // The count must follow the name, because createFromParcel reads the string first and then
        // the int.
        parcel.writeInt(this.count);
    }

    public static final class AspectValueCreator implements Parcelable.Creator {
        @Override
        public final AspectValue createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String readString = parcel.readString();
            // This int is passed to the constructor unchecked, so any value, including a negative
            // one, becomes the count.
            int readInt = parcel.readInt();
            return new AspectValue(readString, readInt);
        }

        @Override
        public final AspectValue[] newArray(int i) {
            return new AspectValue[i];
        }
    }
}
