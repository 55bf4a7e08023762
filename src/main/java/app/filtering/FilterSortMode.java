/*
 * Two labelled choices, filtering and sorting, that can be offered as picker options and passed
 * through a Parcel. Each constant writes only its name() and is read back with valueOf, so the
 * round trip depends on the constant names staying the same. A string that matches no constant
 * makes valueOf throw IllegalArgumentException.
 */
package app.filtering;

import android.os.Parcel;
import android.os.Parcelable;

import com.dramevik.dealstracker.ebay.R;

import app.dialog.PickerOption;

import kotlin.jvm.internal.Intrinsics;

public enum FilterSortMode implements PickerOption.Labelled {
    FILTER(R.string.filtering), SORT(R.string.sorting);

    private final int labelRes;

    FilterSortMode(int labelRes) {
        this.labelRes = labelRes;
    }

    @Override
    public int getLabelRes() {
        return labelRes;
    }

    public static final Parcelable.Creator<FilterSortMode> CREATOR = new ParcelCreator();

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public final FilterSortMode createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return FilterSortMode.valueOf(parcel.readString());
        }

        @Override
        public final FilterSortMode[] newArray(int size) {
            return new FilterSortMode[size];
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(name());
    }
}
