package app.deals2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Identifies a plugin: its id (the value plugin extras and remote subscriptions carry) and the
 * string resource of its name. Plugins extend it with their own single instance; a parcelled one
 * comes back as a ConverterSettings equal to it.
 */
public class ConverterSettings implements Parcelable {
    public static final Creator<ConverterSettings> CREATOR = new Creator<ConverterSettings>() {
        @Override
        public ConverterSettings createFromParcel(Parcel parcel) {
            return new ConverterSettings(parcel.readInt(), parcel.readInt());
        }

        @Override
        public ConverterSettings[] newArray(int size) {
            return new ConverterSettings[size];
        }
    };

    private final int id;
    private final int name;

    public ConverterSettings(int id, int name) {
        this.id = id;
        this.name = name;
    }

    public int getValue() {
        return id;
    }

    /** The same value as getValue. */
    public int getPluginId() {
        return id;
    }

    /** The string resource of the plugin's name. */
    public int getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConverterSettings)) {
            return false;
        }
        ConverterSettings other = (ConverterSettings) o;
        return id == other.id && name == other.name;
    }

    @Override
    public int hashCode() {
        return id * 31 + name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeInt(name);
    }
}
