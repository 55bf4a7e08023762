/*
 * An immutable, parcelable record of a bid count at a timestamp. Ordering uses only the timestamp,
 * while equals and hashCode use both fields. So two entries at the same time with different counts
 * compare as 0 yet are not equal. The parcel holds the count as an int and then the timestamp as a
 * long, and the creator reads them back in that same order.
 */
package app.deals2;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class BidCountHistory implements Parcelable, Comparable {
   public static final Creator<BidCountHistory> CREATOR = new BidCountHistoryCreator();
   private final int count;
   private final long timestamp;

   public BidCountHistory(int count, long timestamp) {
      this.count = count;
      this.timestamp = timestamp;
   }

   public int compareToOther(BidCountHistory bidCountHistory) {
      return Intrinsics.compare(this.timestamp, bidCountHistory.timestamp);
   }

   public int getCount() {
      return this.count;
   }

   @Override
   public int compareTo(Object o) {
      // The cast throws ClassCastException for any other type. A null argument fails in
      // compareToOther when its timestamp is read.
      return this.compareToOther((BidCountHistory) o);
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public int describeContents() {
      return 0;
   }

   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof BidCountHistory)) {
         return false;
      }
      BidCountHistory bidCountHistory = (BidCountHistory) obj;
      if (this.count != bidCountHistory.count) {
         return false;
      }
      return this.timestamp == bidCountHistory.timestamp;
   }

   public int hashCode() {
      // Long.hashCode folds the high and low 32 bits of the timestamp together with XOR.
      return (this.count * 31) + Long.hashCode(this.timestamp);
   }

   public String toString() {
      return "BidCountHistory(count=" + this.count + ", timestamp=" + this.timestamp + ")";
   }

   public void writeToParcel(Parcel parcel, int i) {
      Intrinsics.checkNotNullParameter(parcel, "out");
      parcel.writeInt(this.count);
      parcel.writeLong(this.timestamp);
   }

   public static final class BidCountHistoryCreator implements Creator {
      public final BidCountHistory createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         return new BidCountHistory(parcel.readInt(), parcel.readLong());
      }

      public final BidCountHistory[] newArray(int i) {
         return new BidCountHistory[i];
      }
   }
}
