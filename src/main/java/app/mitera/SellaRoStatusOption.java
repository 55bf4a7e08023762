/*
 * Parcelable filter option holding a list of deal statuses. The parcel holds the count followed by
 * each status's constant name, and CREATOR rebuilds an ArrayList in the same order; equality and
 * hash come from the list, so order and duplicates count.
 */
package app.mitera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.deals2.DealStatus;

public final class SellaRoStatusOption extends SellaRoOption {

    public static final Parcelable.Creator<SellaRoStatusOption> CREATOR = new Creator();

    private final List<DealStatus> statuses;

    /**
     * Keeps the given list reference as is; later changes to it show through getStatuses, equals
     * and hashCode.
     */
    public SellaRoStatusOption(List<DealStatus> statuses) {
        this.statuses = statuses;
    }

    public final List<DealStatus> getStatuses() {
        return statuses;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SellaRoStatusOption)) {
            return false;
        }
        SellaRoStatusOption other = (SellaRoStatusOption) o;
        // List equality is element by element in order, so [A, B] and [B, A] differ.
        if (!Objects.equals(statuses, other.statuses)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return statuses.hashCode();
    }

    @Override
    public String toString() {
        return "SellaRoStatusOption(statuses=" + statuses + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Statuses A and B would be written as 2, "A", "B"; an empty list writes only 0 and reads
        // back as empty.
        out.writeInt(statuses.size());
        for (DealStatus status : statuses) {
            out.writeString(status.name());
        }
    }

    public static final class Creator implements Parcelable.Creator<SellaRoStatusOption> {
        @Override
        public final SellaRoStatusOption createFromParcel(Parcel parcel) {
            int size = parcel.readInt();
            ArrayList<DealStatus> list = new ArrayList<>(size);
            // Reads exactly the count written first, one name per status, each turned back through
            // valueOf.
            for (int i = 0; i != size; i++) {
                list.add(DealStatus.valueOf(parcel.readString()));
            }
            return new SellaRoStatusOption(list);
        }

        @Override
        public final SellaRoStatusOption[] newArray(int size) {
            return new SellaRoStatusOption[size];
        }
    }

}
