/*
 * Parcelable filter option wrapping one availability choice. The enum travels through the parcel
 * as its constant name and is rebuilt by CREATOR; equality and hash depend only on that enum.
 */
package app.mitera;

import android.os.Parcel;
import android.os.Parcelable;

public final class SellaRoAvailableOption extends SellaRoOption {

    /**
     * The platform finds the static CREATOR field by name to rebuild instances.
     */
    public static final Parcelable.Creator<SellaRoAvailableOption> CREATOR = new Creator();

    private final AvailabilityType type;

    public SellaRoAvailableOption(AvailabilityType type) {
        this.type = type;
    }

    public final AvailabilityType getType() {
        return type;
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
        if (!(o instanceof SellaRoAvailableOption)) {
            return false;
        }
        SellaRoAvailableOption other = (SellaRoAvailableOption) o;
        // Enum constants are singletons, so == compares values.
        return type == other.type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return "SellaRoAvailableOption(type=" + type + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes only the constant name, such as "ONLY_AVAILABLE"; createFromParcel must read
        // exactly one string back.
        out.writeString(type.name());
    }

    public enum AvailabilityType {
        ONLY_AVAILABLE,
        ONLY_NOT_AVAILABLE
    }

    public static final class Creator implements Parcelable.Creator<SellaRoAvailableOption> {
        @Override
        public final SellaRoAvailableOption createFromParcel(Parcel parcel) {
            // valueOf throws IllegalArgumentException if the string names no constant of
            // AvailabilityType.
            return new SellaRoAvailableOption(AvailabilityType.valueOf(parcel.readString()));
        }

        @Override
        public final SellaRoAvailableOption[] newArray(int size) {
            return new SellaRoAvailableOption[size];
        }
    }

}
