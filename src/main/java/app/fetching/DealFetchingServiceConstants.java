/*
 * Carries the fixed presentation values a deal-fetching service needs, namely an icon resource id,
 * a title resource id, a channel tag and a PendingIntent, and lets them cross process boundaries
 * as a Parcelable. Instances are immutable, and equality covers all four fields. writeToParcel and
 * the nested Creator must read and write fields in exactly the same order, because a Parcel has no
 * field names.
 */
package app.fetching;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class DealFetchingServiceConstants implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public and static and must be named CREATOR.
     */
    public static final Parcelable.Creator<DealFetchingServiceConstants> CREATOR = new Creator();
    private final int iconResourceId;
    private final int titleResourceId;
    private final String channelTag;
    private final PendingIntent pendingIntent;

    /**
     * channelTag and pendingIntent are rejected when null, so hashCode can call their hashCode
     * without null guards.
     */
    public DealFetchingServiceConstants(int iconResourceId, int titleResourceId, String channelTag, PendingIntent pendingIntent) {
        Intrinsics.checkNotNullParameter(channelTag, "channelTag");
        Intrinsics.checkNotNullParameter(pendingIntent, "pendingIntent");
        this.iconResourceId = iconResourceId;
        this.titleResourceId = titleResourceId;
        this.channelTag = channelTag;
        this.pendingIntent = pendingIntent;
    }

    public final String getChannelTag() {
        return this.channelTag;
    }

    public final int getIconResourceId() {
        return this.iconResourceId;
    }

    public final PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    public final int getTitleResourceId() {
        return this.titleResourceId;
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
        if (!(other instanceof DealFetchingServiceConstants)) {
            return false;
        }
        DealFetchingServiceConstants it = (DealFetchingServiceConstants) other;
        if (this.iconResourceId != it.iconResourceId) {
            return false;
        }
        if (this.titleResourceId != it.titleResourceId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelTag, it.channelTag)) {
            return false;
        }
        // PendingIntent equality is delegated to the PendingIntent's own equals, so two wrappers
        // of the same underlying intent compare equal.
        return Intrinsics.areEqual(this.pendingIntent, it.pendingIntent);
    }

    @Override
    public int hashCode() {
        int hashCode = this.iconResourceId ;
        // Fields are folded with factor 31 in declaration order; e.g. icon 1 and title 2 give
        // (1*31+2)=33, then (33*31 + channelHash)*31 + intentHash.
        return (((((hashCode * 31) + this.titleResourceId ) * 31) + this.channelTag.hashCode()) * 31) + this.pendingIntent.hashCode();
    }

    @Override
    public String toString() {
        return "DealFetchingServiceConstants(iconResourceId=" + this.iconResourceId + ", titleResourceId=" + this.titleResourceId + ", channelTag=" + this.channelTag + ", pendingIntent=" + this.pendingIntent + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order here (int, int, String, Parcelable) is the contract createFromParcel
        // reads back, and changing one side alone corrupts every later field.
        out.writeInt(this.iconResourceId );
        out.writeInt(this.titleResourceId );
        out.writeString(this.channelTag);
        out.writeParcelable(this.pendingIntent, flags);
    }

    public static final class Creator implements Parcelable.Creator<DealFetchingServiceConstants> {
        @Override
        public final DealFetchingServiceConstants createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the two readInt calls yield icon then
            // title, matching the write order.
            return new DealFetchingServiceConstants(parcel.readInt(), parcel.readInt(), parcel.readString(), (PendingIntent) parcel.readParcelable(DealFetchingServiceConstants.class.getClassLoader()));
        }

        @Override
        public final DealFetchingServiceConstants[] newArray(int size) {
            return new DealFetchingServiceConstants[size];
        }
    }
}
