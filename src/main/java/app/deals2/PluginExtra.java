package app.deals2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plugin-specific data of a subscription: the id of the plugin it belongs to and the plugin's
 * data string (for the marketplace plugins, extra URL parameters). Stored as deal.FilterRule
 * (priority = plugin id, pattern = data).
 */
public final class PluginExtra implements Parcelable {
    public static final Creator<PluginExtra> CREATOR = new Creator<PluginExtra>() {
        @Override
        public PluginExtra createFromParcel(Parcel parcel) {
            return new PluginExtra(parcel.readInt(), parcel.readString());
        }

        @Override
        public PluginExtra[] newArray(int size) {
            return new PluginExtra[size];
        }
    };

    private final int pluginId;
    private final String data;

    public PluginExtra(int pluginId, String data) {
        this.pluginId = pluginId;
        this.data = data;
    }

    public int getPluginId() {
        return pluginId;
    }

    /** The same value as getPluginId, under the name of its stored field. */
    public int getPriority() {
        return pluginId;
    }

    public String getData() {
        return data;
    }

    /** The same value as getData. */
    public String getValue() {
        return data;
    }

    /** The same value as getData. */
    public String getExtra() {
        return data;
    }

    /** The same value as getData, under the name of its stored field. */
    public String getPattern() {
        return data;
    }

    /** The same value as getData. */
    public String getItems() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PluginExtra)) {
            return false;
        }
        PluginExtra other = (PluginExtra) o;
        return pluginId == other.pluginId && (data == null ? other.data == null : data.equals(other.data));
    }

    @Override
    public int hashCode() {
        return pluginId * 31 + (data != null ? data.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PluginExtra(pluginId=" + pluginId + ", data=" + data + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(pluginId);
        parcel.writeString(data);
    }
}
