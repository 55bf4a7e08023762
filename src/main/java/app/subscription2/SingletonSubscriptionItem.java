/*
 * Represents a subscription item that carries no data, shared through one static instance.
 * writeToParcel writes a single int, and the creator reads and discards that int before returning
 * the shared instance. Unparceling therefore never creates a second object, and the write and the
 * read must stay matched at one int each.
 */
package app.subscription2;

import android.os.Parcel;
import android.os.Parcelable;

public final class SingletonSubscriptionItem implements SubscriptionItem {

    public static final SingletonSubscriptionItem instance = new SingletonSubscriptionItem();

    public static final Parcelable.Creator<SingletonSubscriptionItem> CREATOR = new SingletonSubscriptionItemCreator();

    private SingletonSubscriptionItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(1);
    }

    public static final class SingletonSubscriptionItemCreator implements Parcelable.Creator<SingletonSubscriptionItem> {
        @Override
        public SingletonSubscriptionItem createFromParcel(Parcel in) {
            in.readInt();
            return instance;
        }

        @Override
        public SingletonSubscriptionItem[] newArray(int size) {
            return new SingletonSubscriptionItem[size];
        }
    }
}
