/*
 * Range criterion for price, holding Float bounds and tagged as the price type. It parcels the
 * lower bound and then the upper bound as two floats and reads them back in the same order.
 */
package app.criteria2;

import android.os.Parcel;
import android.os.Parcelable;

import deal2.CriteriaType;

public class PriceCriteria extends RangingCriteria {
    public static final Parcelable.Creator<RangingCriteria> CREATOR = new Parcelable.Creator() {

        @Override
        public RangingCriteria createFromParcel(Parcel source) {
            return new PriceCriteria(source);
        }

        @Override
        public RangingCriteria[] newArray(int size) {
            return new RangingCriteria[size];
        }
    };

    protected PriceCriteria(android.os.Parcel parcel) {
        // Arguments are evaluated left to right, so the first float read becomes from and the
        // second becomes to.
        super(Float.valueOf(parcel.readFloat()), Float.valueOf(parcel.readFloat()));
    }

    @Override
    protected CriteriaType createType() {
        return CriteriaType.PRICE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Both bounds are unboxed here, so each must be a non-null Float when parcelled.
        dest.writeFloat(((Float) this.from).floatValue());
        dest.writeFloat(((Float) this.to).floatValue());
    }

    public PriceCriteria(Float float1, Float float2) {
        super(float1, float2);
    }
}
