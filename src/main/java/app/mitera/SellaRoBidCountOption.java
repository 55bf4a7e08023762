/*
 * Parcelable filter option for a bid-count range whose lower and upper bounds may each be absent,
 * but not both. Each bound is parcelled as a presence flag plus value and read back in the same
 * order; rebuilding goes through the constructor, so the check runs again.
 */
package app.mitera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class SellaRoBidCountOption extends SellaRoOption {

    public static final Parcelable.Creator<SellaRoBidCountOption> CREATOR = new Creator();

    private final Integer from;
    private final Integer to;

    public SellaRoBidCountOption(Integer from, Integer to) {
        this.from = from;
        this.to = to;

        // At least one bound must be set.
        if (from == null && to == null) {
            // The fields are assigned first, but the exception still aborts construction when both
            // bounds are null.
            throw new IllegalStateException("Check failed.");
        }
    }

    public final Integer getFrom() {
        return from;
    }

    public final Integer getTo() {
        return to;
    }

    public boolean hasFrom() {
        return from != null;
    }

    public boolean hasTo() {
        return to != null;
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
        if (!(o instanceof SellaRoBidCountOption)) {
            return false;
        }
        SellaRoBidCountOption other = (SellaRoBidCountOption) o;
        // Objects.equals treats two null bounds as equal.
        if (!Objects.equals(from, other.from)) {
            return false;
        }
        if (!Objects.equals(to, other.to)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Integer hashes equal their value, so from=5, to=10 gives 5*31+10=165; a null bound adds
        // 0.
        int result = (from == null ? 0 : from.hashCode()) * 31;
        return result + (to != null ? to.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SellaRoBidCountOption(from=" + from + ", to=" + to + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each nullable bound is written as a presence flag followed by its value.
        if (from == null) {
            // For from=5, to=null the parcel holds 1, 5, 0.
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(from);
        }
        if (to == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(to);
        }
    }

    public static final class Creator implements Parcelable.Creator<SellaRoBidCountOption> {
        @Override
        public final SellaRoBidCountOption createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first flag and value are read as from
            // before the second pair is read as to; reading 1, 5, 0 gives from=5, to=null.
            return new SellaRoBidCountOption(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null);
        }

        @Override
        public final SellaRoBidCountOption[] newArray(int size) {
            return new SellaRoBidCountOption[size];
        }
    }

}
