/*
 * Lists the polling-rate choices offered through ChoiceDialog, each pairing a numeric multiplier
 * with a label resource. fromMultiplier maps a stored float back to its constant and falls back to
 * DEFAULT. The Parcelable methods carry a constant through a Parcel using Java serialization.
 */
package polling;

import android.os.Parcel;
import android.os.Parcelable;

import com.dramevik.dealstracker.ebay.R;

import dialog.ChoiceDialog;

public enum PollingMultiplier implements ChoiceDialog.Choice {
    DEFAULT(1, 1, R.string.subscription_polling_default),

    SLOWER_2X(2, 2, R.string.subscription_polling_2x_slower),

    SLOWER_3X(3, 3, R.string.subscription_polling_3x_slower),

    SLOWER_4X(4, 4, R.string.subscription_polling_4x_slower),

    SLOWER_5X(5, 5, R.string.subscription_polling_5x_slower),

    SLOWER_10X(10, 10, R.string.subscription_polling_10x_slower),

    SLOWER_15X(15, 15, R.string.subscription_polling_15x_slower),

    SLOWER_20X(20, 20, R.string.subscription_polling_20x_slower);

    /**
     * Reads back what writeToParcel wrote; enum deserialization yields the existing constant, so
     * == comparisons still hold afterwards.
     */
    public static final Parcelable.Creator<PollingMultiplier> CREATOR = new Parcelable.Creator<PollingMultiplier>() {
        @Override
        public PollingMultiplier createFromParcel(Parcel parcel) {
            return (PollingMultiplier) parcel.readSerializable();
        }

        @Override
        public PollingMultiplier[] newArray(int i) {
            return null;
        }
    };

    private final int code;

    /**
     * Kept as float so fromMultiplier compares it directly with its float argument; the int
     * constructor values widen exactly.
     */
    private final float multiplier;

    private final int labelResId;

    PollingMultiplier(int code, float multiplier, int labelResId) {
        this.code = code;
        this.multiplier = multiplier;
        this.labelResId = labelResId;
    }

    /**
     * Matches by exact float equality: 3.0f returns SLOWER_3X, while 2.5f or any unlisted value
     * returns DEFAULT.
     */
    public static PollingMultiplier fromMultiplier(float multiplier) {
        for (PollingMultiplier pollingMultiplier : values()) {
            if (pollingMultiplier.getMultiplier() == multiplier) {
                return pollingMultiplier;
            }
        }
        return DEFAULT;
    }

    @Override
    public int getLabelResId() {
        return labelResId;
    }

    public float getMultiplier() {
        return multiplier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(this);
    }
}
