/*
 * Holds a folder row: its name, a deal count and the ids of the subscriptions it contains.
 * Parceling writes the name, then the count, then the list length followed by each id. The creator
 * rebuilds an ArrayList of that size by reading the same sequence. Equality and hashing use all
 * three fields, and the id lists are compared element by element in order.
 */
package app.subscription2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class FolderSubscriptionItem implements SubscriptionItem {

    public static final Parcelable.Creator<FolderSubscriptionItem> CREATOR = new FolderSubscriptionItemCreator();

    @NonNull
    private final String name;

    private final long dealsCount;

    @NonNull
    private final List<Long> subscriptionIds;

    public FolderSubscriptionItem(@NonNull String name, long dealsCount, @NonNull List<Long> subscriptionIds) {
        this.name = name;
        this.dealsCount = dealsCount;
        // The list is stored as given rather than copied, so later changes through the caller's
        // reference show up in getSubscriptionIds, equals and hashCode.
        this.subscriptionIds = subscriptionIds;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public long getDealsCount() {
        return dealsCount;
    }

    @NonNull
    public List<Long> getSubscriptionIds() {
        return subscriptionIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeLong(dealsCount);
        // The length is written first so the reader knows how many longs follow. An empty list
        // writes 0 and no ids.
        out.writeInt(subscriptionIds.size());
        for (long item : subscriptionIds) {
            out.writeLong(item);
        }
    }

    public static final class FolderSubscriptionItemCreator implements Parcelable.Creator<FolderSubscriptionItem> {
        @Override
        public FolderSubscriptionItem createFromParcel(Parcel in) {
            String name = in.readString();
            long dealsItems = in.readLong();
            int size = in.readInt();
            List<Long> items = new ArrayList<>(size);
            // The loop reads exactly the count written earlier; with a size of 3 it reads three
            // longs and stops. Reading more would consume bytes that belong to whatever follows in
            // the parcel.
            for (int i = 0; i != size; ++i) {
                items.add(in.readLong());
            }
            return new FolderSubscriptionItem(name, dealsItems, items);
        }

        @Override
        public FolderSubscriptionItem[] newArray(int size) {
            return new FolderSubscriptionItem[size];
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FolderSubscriptionItem)) return false;

        FolderSubscriptionItem that = (FolderSubscriptionItem) o;

        if (!name.equals(that.name)) return false;
        if (dealsCount != that.dealsCount) return false;
        if (!subscriptionIds.equals(that.subscriptionIds)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + Long.hashCode(dealsCount);
        result = 31 * result + subscriptionIds.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "FolderSubscriptionAdapterItem(name=" + this.name + ", dealsCount=" + this.dealsCount + ", subscriptionIds=" + this.subscriptionIds + ")";
    }
}
