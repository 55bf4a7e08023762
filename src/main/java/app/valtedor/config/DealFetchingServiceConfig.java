/*
 * Immutable value that pairs fetching-service settings with constants. It has value equality, and
 * as a Parcelable it can travel in a Parcel. Both parts are written one after the other and read
 * back in the same order by the creator.
 */
package app.valtedor.config;

import android.os.Parcel;
import android.os.Parcelable;

import app.fetching.DealFetchingServiceConstants;
import app.fetching.DealFetchingServiceSettings;
import kotlin.jvm.internal.Intrinsics;

public final class DealFetchingServiceConfig implements Parcelable {
    private final DealFetchingServiceSettings serviceSettings;
    private final DealFetchingServiceConstants serviceConstants;

    public DealFetchingServiceConfig(DealFetchingServiceSettings serviceSettings, DealFetchingServiceConstants serviceConstants) {
        // Both checks throw on null, so equals, hashCode and writeToParcel can use the fields
        // without null tests.
        Intrinsics.checkNotNullParameter(serviceSettings, "serviceSettings");
        Intrinsics.checkNotNullParameter(serviceConstants, "serviceConstants");
        this.serviceSettings = serviceSettings;
        this.serviceConstants = serviceConstants;
    }

    public final DealFetchingServiceSettings getServiceSettings() {
        return serviceSettings;
    }

    public final DealFetchingServiceConstants getServiceConstants() {
        return serviceConstants;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents for the parcel.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DealFetchingServiceConfig)) return false;
        DealFetchingServiceConfig config = (DealFetchingServiceConfig) other;
        if (!Intrinsics.areEqual(this.serviceSettings, config.serviceSettings)) return false;
        return Intrinsics.areEqual(this.serviceConstants, config.serviceConstants);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal configs always get equal
        // hashes.
        return 31 * this.serviceSettings.hashCode() + this.serviceConstants.hashCode();
    }

    @Override
    public String toString() {
        return "DealFetchingServiceConfig(serviceSettings=" + this.serviceSettings + ", serviceConstants=" + this.serviceConstants + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Settings must be written before constants because createFromParcel reads them in that
        // order; swapping one side would hand each creator the other's data.
        this.serviceSettings.writeToParcel(parcel, flags);
        this.serviceConstants.writeToParcel(parcel, flags);
    }

    public static final class ServiceConfigCreator implements Parcelable.Creator {
        @Override
        public final DealFetchingServiceConfig createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Java evaluates arguments left to right, so settings are read before constants,
            // matching writeToParcel.
            return new DealFetchingServiceConfig(DealFetchingServiceSettings.CREATOR.createFromParcel(in), DealFetchingServiceConstants.CREATOR.createFromParcel(in));
        }

        @Override
        public final DealFetchingServiceConfig[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            return new DealFetchingServiceConfig[size];
        }
    }

    /**
     * Android looks up the public static CREATOR field by this name when it rebuilds the object
     * from a Parcel.
     */
    public static final Parcelable.Creator<DealFetchingServiceConfig> CREATOR = new ServiceConfigCreator();
}
