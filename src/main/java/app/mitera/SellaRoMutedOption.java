/*
 * Parcelable filter option carrying one muted-state choice. writeToParcel stores the enum's
 * constant name and CREATOR turns it back with valueOf, so the two must stay in step; equals and
 * hashCode depend on the enum alone.
 */
package app.mitera;

import android.os.Parcel;
import android.os.Parcelable;

public final class SellaRoMutedOption extends SellaRoOption {

    public static final Parcelable.Creator<SellaRoMutedOption> CREATOR = new Creator();

    private final MutedType type;

    public SellaRoMutedOption(MutedType type) {
        this.type = type;
    }

    public final MutedType getType() {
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
        if (!(o instanceof SellaRoMutedOption)) {
            return false;
        }
        SellaRoMutedOption other = (SellaRoMutedOption) o;
        // Comparing enum constants by reference is enough because each has one instance.
        return type == other.type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return "SellaRoMutedOption(type=" + type + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // One string per option; renaming an enum constant breaks reading parcels written under
        // the old name.
        out.writeString(type.name());
    }

    public enum MutedType {
        ONLY_MUTED,
        ONLY_NOT_MUTED
    }

    public static final class Creator implements Parcelable.Creator<SellaRoMutedOption> {
        @Override
        public final SellaRoMutedOption createFromParcel(Parcel parcel) {
            // An unknown name makes valueOf throw IllegalArgumentException.
            return new SellaRoMutedOption(MutedType.valueOf(parcel.readString()));
        }

        @Override
        public final SellaRoMutedOption[] newArray(int size) {
            return new SellaRoMutedOption[size];
        }
    }

}
