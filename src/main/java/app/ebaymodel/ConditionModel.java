/*
 * Carries one condition and its count through Parcels. The fields are written as id, name and
 * count, and CREATOR reads them back in that same order.
 */
package app.ebaymodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item condition a Finding API search offers, with its id (a decimal string), name and count.
 */
public final class ConditionModel implements Parcelable {
    public static final Parcelable.Creator<ConditionModel> CREATOR = new Parcelable.Creator<ConditionModel>() {
        @Override
        public ConditionModel createFromParcel(Parcel in) {
            // The arguments are evaluated left to right, so the two readString calls fill id and
            // then name, matching the write order.
            return new ConditionModel(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public ConditionModel[] newArray(int size) {
            return new ConditionModel[size];
        }
    };

    private final String id;
    private final String name;
    private final int count;

    public ConditionModel(String id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        // The count is parcelled as a plain int, so unlike a category's count it cannot be null.
        out.writeInt(count);
    }
}
