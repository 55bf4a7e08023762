/*
 * Holds the per-start options for the deal-fetching service: a WiFi-only flag, an optional
 * operating time frame and an optional Long named elroNor, and makes them Parcelable. The two
 * nullable fields travel through the Parcel behind an int presence marker (0 means null, 1 means a
 * value follows). writeToParcel and the nested Creator must keep the same sequence of flag, marker
 * and value reads, or later fields decode wrongly.
 */
package app.fetching;

import android.os.Parcel;
import android.os.Parcelable;

import app.mitatia.TimeFrameSettings;

import kotlin.jvm.internal.Intrinsics;

public final class DealFetchingServiceSettings implements Parcelable {
    public static final Parcelable.Creator<DealFetchingServiceSettings> CREATOR = new Creator();
    private final boolean isFetchOnlyOnWiFi;
    private final TimeFrameSettings operatingTimeFrameSettings;
    /**
     * Nullable; null is written as a lone 0 marker and read back as null.
     */
    private final Long elroNor;

    public DealFetchingServiceSettings(boolean isFetchOnlyOnWiFi, TimeFrameSettings operatingTimeFrameSettings, Long elroNor) {
        this.isFetchOnlyOnWiFi = isFetchOnlyOnWiFi;
        this.operatingTimeFrameSettings = operatingTimeFrameSettings;
        this.elroNor = elroNor;
    }

    public final TimeFrameSettings getOperatingTimeFrameSettings() {
        return this.operatingTimeFrameSettings;
    }

    public final Long getElroNor() {
        return this.elroNor;
    }

    public final boolean isFetchOnlyOnWiFi() {
        return this.isFetchOnlyOnWiFi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DealFetchingServiceSettings)) {
            return false;
        }
        DealFetchingServiceSettings it = (DealFetchingServiceSettings) other;
        if (this.isFetchOnlyOnWiFi != it.isFetchOnlyOnWiFi) {
            return false;
        }
        if (!Intrinsics.areEqual(this.operatingTimeFrameSettings, it.operatingTimeFrameSettings)) {
            return false;
        }
        return Intrinsics.areEqual(this.elroNor, it.elroNor);
    }

    @Override
    public int hashCode() {
        boolean z = this.isFetchOnlyOnWiFi;
        // true contributes 1 and false contributes 0; e.g. true with both nullable fields null
        // gives 1*31=31, then (31+0)*31=961, then 961+0=961.
        int hashCode = z ? 1 : 0;
        if (z) {
            hashCode = 1;
        }
        int i2 = hashCode * 31;
        TimeFrameSettings timeFrameSettings = this.operatingTimeFrameSettings;
        // A null time frame contributes 0, so equal objects with null fields still hash equally.
        int hashCode2 = (i2 + (timeFrameSettings == null ? 0 : timeFrameSettings.hashCode())) * 31;
        Long l = this.elroNor;
        return hashCode2 + (l != null ? l.hashCode() : 0);
    }

    @Override
    public String toString() {
        boolean z = this.isFetchOnlyOnWiFi;
        TimeFrameSettings timeFrameSettings = this.operatingTimeFrameSettings;
        Long l = this.elroNor;
        return "DealFetchingServiceSettings(isFetchOnlyOnWiFi=" + z + ", operatingTimeFrameSettings=" + timeFrameSettings + ", elroNor=" + l + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Booleans are stored as an int, and createFromParcel treats any non-zero value as true.
        out.writeInt(this.isFetchOnlyOnWiFi ? 1 : 0);
        TimeFrameSettings timeFrameSettings = this.operatingTimeFrameSettings;
        // The presence marker must come before the nested object, because the reader decides from
        // it whether to call TimeFrameSettings.CREATOR at all.
        if (timeFrameSettings == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            timeFrameSettings.writeToParcel(out, flags);
        }
        Long l = this.elroNor;
        if (l == null) {
            out.writeInt(0);
            // The early return skips the long, so a null elroNor takes exactly one int in the
            // Parcel.
            return;
        }
        out.writeInt(1);
        out.writeLong(l.longValue());
    }

    public static final class Creator implements Parcelable.Creator<DealFetchingServiceSettings> {
        @Override
        public final DealFetchingServiceSettings createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so each readInt marker is consumed just
            // before the value it guards, in the same order writeToParcel wrote them.
            return new DealFetchingServiceSettings(parcel.readInt() != 0, parcel.readInt() == 0 ? null : TimeFrameSettings.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
        }

        @Override
        public final DealFetchingServiceSettings[] newArray(int size) {
            return new DealFetchingServiceSettings[size];
        }
    }
}
