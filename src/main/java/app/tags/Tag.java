package app.tags;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tag of a tag view: a word or a seller name. Parcelable, so a tag list can be kept in a
 * saved-state Bundle; two tags are equal when their names are.
 */
public final class Tag implements Parcelable {

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            Tag tag = new Tag(source.readString());
            tag.setSelected(source.readInt() != 0);
            return tag;
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    private final String name;

    /** Whether the user picked this tag in a choice of tags; not part of equality. */
    private boolean selected;

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Tag && name.equals(((Tag) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
