/*
 * Carries a remote backup entry between Android components as a value whose five fields are set
 * once in the constructor. writeToParcel writes them to a Parcel in a fixed order, and CREATOR
 * reads them back in that same order. Equality and hashing cover all five fields, and nulls are
 * handled through Objects.equals and Objects.hash.
 */
package app.deals2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A subscription backed up remotely: its key in the backup, its name, the plugin's serialized form
 * of it, when it was added and the id of the plugin that reads the data back.
 */
public final class RemoteSubscription implements Parcelable {
    public static final Creator<RemoteSubscription> CREATOR = new Creator<RemoteSubscription>() {
        @Override
        public RemoteSubscription createFromParcel(Parcel parcel) {
            // Java evaluates the arguments left to right, so this reads three strings, then the
            // long, then the int, exactly as writeToParcel writes them; reordering either side
            // alone would shift values into the wrong fields, for example the name would land in
            // id.
            return new RemoteSubscription(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readLong(), parcel.readInt());
        }

        @Override
        public RemoteSubscription[] newArray(int size) {
            return new RemoteSubscription[size];
        }
    };

    private final String id;
    private final String name;
    private final String data;
    private final long timestamp;
    private final int pluginId;

    public RemoteSubscription(String id, String name, String data, long timestamp, int pluginId) {
        this.id = id;
        this.name = name;
        this.data = data;
        this.timestamp = timestamp;
        this.pluginId = pluginId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** The same value as getTimestamp: when the subscription was added to the backup. */
    public long getAddTimestamp() {
        return timestamp;
    }

    public int getPluginId() {
        return pluginId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RemoteSubscription)) {
            return false;
        }
        RemoteSubscription other = (RemoteSubscription) o;
        // Equal only when all five fields match: the primitives are compared first, then the
        // strings, where two nulls count as equal.
        return timestamp == other.timestamp && pluginId == other.pluginId
                && java.util.Objects.equals(id, other.id)
                && java.util.Objects.equals(name, other.name)
                && java.util.Objects.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal entries always get equal hash
        // codes.
        return java.util.Objects.hash(id, name, data, timestamp, pluginId);
    }

    @Override
    public String toString() {
        return "RemoteSubscription(id=" + id + ", name=" + name + ", data=" + data + ", timestamp=" + timestamp
                + ", pluginId=" + pluginId + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the contract that createFromParcel above relies on.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(data);
        parcel.writeLong(timestamp);
        parcel.writeInt(pluginId);
    }
}
