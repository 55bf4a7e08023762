package app.deals2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sample of a price history: the price and the time it was seen. Histories are kept in
 * TreeSets ordered by time, so two samples with the same time count as one there, while equals
 * and hashCode use both values.
 */
public final class Price implements Parcelable, Comparable<Price> {
    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel parcel) {
            return new Price(parcel.readFloat(), parcel.readLong());
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };

    private final float price;
    private final long time;

    public Price(float price, long time) {
        this.price = price;
        this.time = time;
    }

    public float getPrice() {
        return price;
    }

    /** The same value as getPrice. */
    public float getValue() {
        return price;
    }

    /** The same value as getPrice. */
    public float getAmount() {
        return price;
    }

    public long getTime() {
        return time;
    }

    /** The same value as getTime. */
    public long getTimestamp() {
        return time;
    }

    @Override
    public int compareTo(Price other) {
        return Long.compare(time, other.time);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Price)) {
            return false;
        }
        Price other = (Price) o;
        return Float.compare(price, other.price) == 0 && time == other.time;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(price) * 31 + Long.hashCode(time);
    }

    @Override
    public String toString() {
        return "Price(price=" + price + ", time=" + time + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(price);
        parcel.writeLong(time);
    }
}
