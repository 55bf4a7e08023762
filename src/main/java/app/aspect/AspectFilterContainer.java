/*
 * A parcelable named group of AspectFilter entries, which sits one level above AspectFilter in the
 * same scheme. Writing a container writes the whole tree depth-first. For two filters holding 3
 * and 1 values, the parcel order is the container name, 2, the first filter's name, 3, three
 * (valueName, count) pairs, the second filter's name, 1, and one pair. The creator mirrors this
 * order exactly. Only the aspects are exposed, while the name is used just in equality, hashing,
 * toString and the parcel.
 */
package app.aspect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AspectFilterContainer implements Parcelable {
    public static final Parcelable.Creator<AspectFilterContainer> CREATOR = new AspectFilterContainerCreator();
    private final String name;
    /**
     * Each element must be an AspectFilter, because writeToParcel casts every element to that type
     * and the creator only ever adds AspectFilter objects.
     */
    private final List aspects;

    public AspectFilterContainer(String name, List aspects) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(aspects, "aspects");
        this.name = name;
        this.aspects = aspects;
    }

    public final List<AspectFilter> getAspects() {
        return aspects;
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
        if (!(object instanceof AspectFilterContainer)) {
            return false;
        }
        AspectFilterContainer other = (AspectFilterContainer) object;
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.aspects, other.aspects)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (this.name.hashCode() * 31) + this.aspects.hashCode();
    }

    @Override
    public String toString() {
        return "AspectFilterContainerModel(name=" + this.name + ", aspects=" + this.aspects + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.name);
        List list = this.aspects;
        // The size must be written ahead of the filters, since the creator reads it first to
        // decide how many nested AspectFilter records to read.
        parcel.writeInt(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((AspectFilter) it.next()).writeToParcel(parcel, i);
        }
    }

    public static final class AspectFilterContainerCreator implements Parcelable.Creator {
        @Override
        public final AspectFilterContainer createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // This string goes through the constructor's null check, so a null name slot in the
            // parcel throws instead of producing a container.
            String readString = parcel.readString();
            int size = parcel.readInt();
            List arrayList = new ArrayList(size);
            // Each pass reads one complete filter, including its nested values, so the parcel
            // position lines up for the next filter only if every filter was written in full.
            for (int j = 0; j != size; j++) {
                arrayList.add(AspectFilter.CREATOR.createFromParcel(parcel));
            }
            return new AspectFilterContainer(readString, arrayList);
        }

        @Override
        public final AspectFilterContainer[] newArray(int i) {
            return new AspectFilterContainer[i];
        }
    }
}
