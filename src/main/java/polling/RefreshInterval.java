/*
 * Lists refresh-interval choices for ChoiceDialog, pairing each label resource with a duration in
 * milliseconds computed through TimeUnit. fromMillis maps a stored duration back to its constant
 * and falls back to NO_RESTRICTIONS. Parcelable support writes and reads a constant through Java
 * serialization.
 */
package polling;

import android.os.Parcel;
import android.os.Parcelable;

import com.dramevik.dealstracker.ebay.R;

import dialog.ChoiceDialog;

import java.util.concurrent.TimeUnit;

public enum RefreshInterval implements ChoiceDialog.Choice {
    /**
     * Zero milliseconds marks this choice, which is also the fallback for fromMillis.
     */
    NO_RESTRICTIONS(0, 0, R.string.on_restrictions),

    /**
     * TimeUnit converts at construction: MINUTES.toMillis(15) gives 900000, and HOURS_24 gives
     * 86400000.
     */
    MINUTES_15(1, TimeUnit.MINUTES.toMillis(15), R.string.minutes_15),

    MINUTES_30(2, TimeUnit.MINUTES.toMillis(30), R.string.minutes_30),

    HOURS_1(10, TimeUnit.HOURS.toMillis(1), R.string.hours_1),

    HOURS_2(11, TimeUnit.HOURS.toMillis(2), R.string.hours_2),

    HOURS_6(12, TimeUnit.HOURS.toMillis(6), R.string.hours_6),

    HOURS_12(13, TimeUnit.HOURS.toMillis(12), R.string.hours_12),

    HOURS_24(14, TimeUnit.HOURS.toMillis(24), R.string.hours_24);

    /**
     * Relies on enum deserialization, which returns the existing constant rather than a new
     * instance.
     */
    public static final Parcelable.Creator<RefreshInterval> CREATOR = new Parcelable.Creator<RefreshInterval>() {
        @Override
        public RefreshInterval createFromParcel(Parcel parcel) {
            return (RefreshInterval) parcel.readSerializable();
        }

        @Override
        public RefreshInterval[] newArray(int i) {
            return null;
        }
    };

    private final int code;

    private final long intervalMillis;

    private final int labelResId;

    RefreshInterval(int code, long intervalMillis, int labelResId) {
        this.code = code;
        this.intervalMillis = intervalMillis;
        this.labelResId = labelResId;
    }

    /**
     * Exact long match: 3600000 returns HOURS_1, while 1000 or any unlisted duration returns
     * NO_RESTRICTIONS.
     */
    public static RefreshInterval fromMillis(long intervalMillis) {
        for (RefreshInterval refreshInterval : values()) {
            if (refreshInterval.getIntervalMillis() == intervalMillis) {
                return refreshInterval;
            }
        }
        return NO_RESTRICTIONS;
    }

    @Override
    public int getLabelResId() {
        return labelResId;
    }

    public long getIntervalMillis() {
        return intervalMillis;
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
