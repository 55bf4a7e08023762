/*
 * Holds a daily window as a start and end hour and minute, with value equality and Android Parcel
 * support. The four ints are written and read in one fixed order, which must stay the same in
 * writeToParcel and the creator.
 */
package app.mitatia;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class TimeFrameSettings implements Parcelable {

    private final int startHour;
    private final int startMinute;
    private final int endHour;
    private final int endMinute;

    /**
     * No range checks are made: hours and minutes are stored as given, including an end earlier
     * than the start.
     */
    public TimeFrameSettings(int startHour, int startMinute, int endHour, int endMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public final int getStartHour() {
        return startHour;
    }

    public final int getStartMinute() {
        return startMinute;
    }

    public final int getEndHour() {
        return endHour;
    }

    public final int getEndMinute() {
        return endMinute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimeFrameSettings)) return false;

        TimeFrameSettings that = (TimeFrameSettings) o;

        if (startHour != that.startHour) return false;
        if (startMinute != that.startMinute) return false;
        if (endHour != that.endHour) return false;
        return endMinute == that.endMinute;
    }

    @Override
    public int hashCode() {
        int result = startHour;
        result = 31 * result + startMinute;
        result = 31 * result + endHour;
        result = 31 * result + endMinute;
        return result;
    }

    @Override
    public String toString() {
        return "TimeFrameSettings(" +
                "startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ')';
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order is startHour, startMinute, endHour, endMinute. Reordering these writes
        // without changing createFromParcel would swap values on read.
        out.writeInt(this.startHour);
        out.writeInt(this.startMinute);
        out.writeInt(this.endHour);
        out.writeInt(this.endMinute);
    }

    public static final class TimeFrameSettingsCreator implements Parcelable.Creator {
        @Override
        public final TimeFrameSettings createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the four reads fill the constructor in
            // the order writeToParcel wrote them.
            return new TimeFrameSettings(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        @Override
        public final TimeFrameSettings[] newArray(int i) {
            return new TimeFrameSettings[i];
        }
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<TimeFrameSettings> CREATOR = new TimeFrameSettingsCreator();
}
