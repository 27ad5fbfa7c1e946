/*
 * Abstract keyed record format: a writer opens an entry with beginEntry, writes values and calls
 * finishEntry; a reader calls seekToKey and then reads the values back with the matching read
 * methods.
 */
package com.belvino.batterysp.util;

import android.os.Parcelable;

/** A stream of keyed entries: each entry is begun with its key, written, and found again by its key. */
public abstract class DataStream {

    public abstract boolean seekToKey(int key);

    public abstract int readInt();

    public abstract byte[] readByteArray();

    public abstract String readString();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract void beginEntry(int key);

    public abstract void finishEntry();

    public abstract DataStream copy();

    public abstract void writeInt(int value);

    public abstract void writeByteArray(byte[] value);

    public abstract void writeString(String value);

    public abstract void writeParcelable(Parcelable value);
}
