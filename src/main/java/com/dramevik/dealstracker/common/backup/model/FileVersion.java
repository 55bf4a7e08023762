/*
 * Immutable pair of a file name and an optional version that can travel through a Parcel.
 * writeToParcel writes the name, then either the flag 0 alone for a null version, or the flag 1
 * followed by the long. Creator reads the fields back in the same order.
 */
package com.dramevik.dealstracker.common.backup.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps shrinking tools from removing or renaming the class.
 */
@Keep
public final class FileVersion implements Parcelable {
    public static final Parcelable.Creator<FileVersion> CREATOR = new Creator();
    private final String name;
    private final Long version;

    public static final class Creator implements Parcelable.Creator<FileVersion> {
        @Override
        public final FileVersion createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A null name read from the parcel makes the constructor throw.
            return new FileVersion(parcel.readString(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
        }

        @Override
        public final FileVersion[] newArray(int size) {
            return new FileVersion[size];
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    public FileVersion(String name, Long version) {
        // The name must be non-null; the version may be null.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.version = version;
    }

    public final String getName() {
        return this.name;
    }

    public final Long getVersion() {
        return this.version;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.name);
        Long version = this.version;
        if (version == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(version.longValue());
        }
    }
}
