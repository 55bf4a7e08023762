/*
 * Filter option with no settings, parcelled as a single marker int so that reading consumes
 * exactly what was written.
 */
package app.mitera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * equals is not overridden, so two instances compare by identity.
 */
public final class SellaRoNoneOption extends SellaRoOption {

    public static final Parcelable.Creator<SellaRoNoneOption> CREATOR = new Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The value is not checked on reading; it only occupies one int slot.
        out.writeInt(1);
    }

    public static final class Creator implements Parcelable.Creator<SellaRoNoneOption> {
        @Override
        public final SellaRoNoneOption createFromParcel(Parcel parcel) {
            // Consumes the marker value written by writeToParcel.
            parcel.readInt();
            return new SellaRoNoneOption();
        }

        @Override
        public final SellaRoNoneOption[] newArray(int size) {
            return new SellaRoNoneOption[size];
        }
    }
}
