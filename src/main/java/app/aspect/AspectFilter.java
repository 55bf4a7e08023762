/*
 * A parcelable filter that pairs a name with a list of AspectValue entries. writeToParcel writes
 * the name, then the entry count, then each entry through AspectValue's own writeToParcel.
 * AspectFilterCreator reads the parcel back in that same order and rebuilds each entry with
 * AspectValue.CREATOR. Equality and hashing use the name and the list's contents, so two filters
 * read from identical parcels compare equal.
 */
package app.aspect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AspectFilter implements Parcelable {
    public static final Parcelable.Creator<AspectFilter> CREATOR = new AspectFilterCreator();
    private final String name;
    /**
     * The list is stored with no element type and without a copy. getValues hands it out as
     * List<AspectValue>, and writeToParcel casts each element to AspectValue, so an element of
     * another type only fails with ClassCastException when it is written.
     */
    private final List values;

    public AspectFilter(String name, List values) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(values, "values");
        this.name = name;
        this.values = values;
    }

    public final String getName() {
        return name;
    }

    public final List<AspectValue> getValues() {
        return values;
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
        if (!(object instanceof AspectFilter)) {
            return false;
        }
        AspectFilter other = (AspectFilter) object;
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.values, other.values)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // This hash is built from the same two fields that equals compares, so equal filters
        // always hash alike. An empty value list adds that list's hash, which is 1.
        return (this.name.hashCode() * 31) + this.values.hashCode();
    }

    @Override
    public String toString() {
        return "AspectFilterModel(name=" + this.name + ", values=" + this.values + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.name);
        List list = this.values;
        // The count must come before the entries because createFromParcel reads it first to know
        // how many AspectValue records follow.
        parcel.writeInt(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((AspectValue) it.next()).writeToParcel(parcel, i);
        }
    }

    public static final class AspectFilterCreator implements Parcelable.Creator {
        @Override
        public final AspectFilter createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "parcel");
            // The constructor's null check covers the name read here, so a parcel whose string
            // slot holds null makes creation throw instead of building a filter with no name.
            String name = source.readString();
            int size = source.readInt();
            // If a corrupt parcel yields a negative count, the ArrayList constructor throws
            // IllegalArgumentException before the loop runs. A count of 0 gives an empty list.
            List values = new ArrayList(size);
            for (int i = 0; i != size; i++) {
                values.add(AspectValue.CREATOR.createFromParcel(source));
            }
            return new AspectFilter(name, values);
        }

        @Override
        public final AspectFilter[] newArray(int i) {
            // The returned array has length i, and every slot is null.
            return new AspectFilter[i];
        }
    }
}
