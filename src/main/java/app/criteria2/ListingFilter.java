/*
 * Wraps one ListingStatus, possibly null, as a sort-type criterion whose parcel holds a single
 * int.
 */
package app.criteria2;

import android.os.Parcel;
import android.os.Parcelable;

import app.deals2.ListingStatus;
import deal2.CriteriaType;
import deal2.DealCriteria;

/**
 * The listing-order criterion of a subscription. Parcelled as the status ordinal, -1 for none.
 */
public class ListingFilter extends DealCriteria {
    public static final Parcelable.Creator<ListingFilter> CREATOR = new Parcelable.Creator<ListingFilter>() {
        @Override
        public ListingFilter createFromParcel(Parcel source) {
            int ordinal = source.readInt();
            // Reverses writeToParcel: -1 gives a null status, and any other value indexes
            // ListingStatus.values(), so writer and reader must share the enum's order.
            return new ListingFilter(ordinal == -1 ? null : ListingStatus.values()[ordinal]);
        }

        @Override
        public ListingFilter[] newArray(int size) {
            return new ListingFilter[size];
        }
    };

    private final ListingStatus status;

    public ListingFilter(ListingStatus status) {
        super();
        this.status = status;
    }

    @Override
    protected CriteriaType createType() {
        return CriteriaType.SORT_CRITERIA;
    }

    public ListingStatus getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // getClass rather than instanceof keeps a subclass instance from being equal to a plain
        // ListingFilter with the same status.
        return object != null && getClass() == object.getClass() && status == ((ListingFilter) object).status;
    }

    @Override
    public int hashCode() {
        // Matches equals: every filter with a null status hashes to 0.
        return status != null ? status.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, a status with ordinal 2 is written as 2 and read back as values()[2].
        dest.writeInt(status == null ? -1 : status.ordinal());
    }
}
