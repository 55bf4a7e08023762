/*
 * A parcelable pair of two non-null strings, a name and a value. writeToParcel writes the name and
 * then the value, and SelectedAspectCreator reads them back in that order. Equality, hashing and
 * toString all use both fields.
 */
package app.aspect;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedAspect implements Parcelable {
    public static final Parcelable.Creator<SelectedAspect> CREATOR = new SelectedAspectCreator();
    private final String name;
    private final String value;

    public SelectedAspect(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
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
        if (!(object instanceof SelectedAspect)) {
            return false;
        }
        SelectedAspect other = (SelectedAspect) object;
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, other.value)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Both fields are hashed, the name weighted by 31. A pair and its swapped copy, such as
        // ("a","b") and ("b","a"), therefore usually hash differently and never compare equal.
        return (this.name.hashCode() * 31) + this.value.hashCode();
    }

    @Override
    public String toString() {
        return "SelectedAspectModel(name=" + this.name + ", value=" + this.value + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.name);
        // The two writes must stay in the same order as the two reads in createFromParcel. Both
        // fields are strings, so swapping either side would not fail and would quietly exchange
        // name and value.
        parcel.writeString(this.value);
    }

    public static final class SelectedAspectCreator implements Parcelable.Creator {
        @Override
        public final SelectedAspect createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String readString = parcel.readString();
            // A null in either string slot makes the constructor's null check throw, so neither
            // field can end up null.
            String readString2 = parcel.readString();
            return new SelectedAspect(readString, readString2);
        }

        @Override
        public final SelectedAspect[] newArray(int i) {
            return new SelectedAspect[i];
        }
    }
}
