/*
 * Parcelable filter option listing which listing types to include. It parcels the list size
 * followed by each constant's name, and CREATOR reads the same count back into an ArrayList in the
 * original order; equality and hashCode depend on that list.
 */
package app.mitera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SellaRoSynoRoOption extends SellaRoOption {

    public static final Parcelable.Creator<SellaRoSynoRoOption> CREATOR = new Creator();

    /**
     * Held by reference, not copied, so changes to the caller's list alter this option.
     */
    private final List<SynoRoType> types;

    public SellaRoSynoRoOption(List<SynoRoType> types) {
        this.types = types;
    }

    public final List<SynoRoType> getTypes() {
        return types;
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
        if (!(o instanceof SellaRoSynoRoOption)) {
            return false;
        }
        SellaRoSynoRoOption other = (SellaRoSynoRoOption) o;
        // Objects.equals defers to List.equals, which is order-sensitive and counts duplicates.
        if (!Objects.equals(types, other.types)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return types.hashCode();
    }

    @Override
    public String toString() {
        return "SellaRoSynoRoOption(types=" + types + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // [AUCTION, CLASSIFIED_AD] is written as 2, "AUCTION", "CLASSIFIED_AD"; an empty list
        // writes just 0.
        out.writeInt(types.size());
        for (SynoRoType type : types) {
            out.writeString(type.name());
        }
    }

    public enum SynoRoType {
        AUCTION, BUY_IT_NOW, CLASSIFIED_AD
    }

    public static final class Creator implements Parcelable.Creator<SellaRoSynoRoOption> {
        @Override
        public final SellaRoSynoRoOption createFromParcel(Parcel parcel) {
            int size = parcel.readInt();
            ArrayList<SynoRoType> list = new ArrayList<>(size);
            for (int i = 0; i != size; i++) {
                // Each stored name goes back through valueOf, which throws
                // IllegalArgumentException for a name not in SynoRoType.
                list.add(SynoRoType.valueOf(parcel.readString()));
            }
            return new SellaRoSynoRoOption(list);
        }

        @Override
        public final SellaRoSynoRoOption[] newArray(int size) {
            return new SellaRoSynoRoOption[size];
        }
    }

}
