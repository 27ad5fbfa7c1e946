/*
 * Stores keyed entries in an Android Parcel, each laid out as a size int, a key int, and then the
 * payload written through the typed write methods. beginEntry records where an entry starts and
 * reserves its size slot. finishEntry, called by the next beginEntry or by the caller, goes back
 * and fills in that size. Reading walks entries forward from a cursor by their sizes until it
 * meets the wanted key, leaving the parcel at that entry's payload, and copy then makes a nested
 * stream over that payload.
 */
package com.belvino.batterysp.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

/**
 * A key-value pair stream that writes the data to a {@link Parcel}
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParcelDataStream extends DataStream {
    public final Parcel parcel;
    public final int startPosition;
    /**
     * Exclusive bound for the key search; an entry starting at or past it is never read.
     */
    public final int endPosition;
    public final String indent;

    // Start positions of the entries, by key
    public final SparseIntArray positions = new SparseIntArray();
    /**
     * The value -1 means no entry is open, so finishEntry has nothing to patch.
     */
    public int currentKey = -1;

    // Current read cursor
    public int cursor = 0;

    static {
        StringResolver.decode("");
    }

    /**
     * Create a new parcel data stream that reads / writes
     *
     * @param parcel The parcel to read / write from / to
     */
    public ParcelDataStream(Parcel parcel) {
        // Covers the parcel from its current position to the end of its data.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "");
    }

    public ParcelDataStream(Parcel parcel, int startPosition, int endPosition, String indent) {
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.cursor = startPosition;
        this.indent = indent;
    }

    @Override
    public boolean seekToKey(int key) {
        int position = findKeyPosition(key);
        if (position == -1) return false;
        parcel.setDataPosition(position);
        return true;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public byte[] readByteArray() {
        int size = parcel.readInt();
        // -1 is the marker that writeByteArray writes for null.
        if (size < 0) return null;
        byte[] data = new byte[size];
        parcel.readByteArray(data);
        return data;
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        //noinspection unchecked
        return (T) parcel.readParcelable(ParcelDataStream.class.getClassLoader());
    }

    @Override
    public void beginEntry(int key) {
        finishEntry();
        currentKey = key;
        positions.put(currentKey, parcel.dataPosition());
        // This placeholder is overwritten by finishEntry. The entry's size field begins at the
        // position recorded just above.
        writeInt(0); // reserve space for size
        writeInt(key);
    }

    /**
     * Searches forward from the cursor, not from the start, so a key that lies behind the cursor
     * is not found and gives -1. Example: an entry at 100 with one int payload has size 12 (size,
     * key and payload, four bytes each), so after reading it the cursor moves to 112, where the
     * next entry starts.
     */
    public final int findKeyPosition(int key) {
        while (true) {
            if (cursor >= endPosition) {
                return -1;
            }
            parcel.setDataPosition(cursor);
            int length = parcel.readInt();
            int currentKey = parcel.readInt();
            // The size is counted from the start of the size field, so adding it lands exactly on
            // the next entry's size field.
            cursor += length; // jump to the next position
            if (currentKey == key) {
                break;
            }
        }
        // This is the position just after the key int, where the payload begins.
        return parcel.dataPosition();
    }

    @Override
    public void finishEntry() {
        if (currentKey >= 0) {
            // The size is the distance from the entry's start to the current write position, so it
            // includes the two header ints.
            int start = positions.get(currentKey);
            int end = parcel.dataPosition();
            parcel.setDataPosition(start);
            parcel.writeInt(end - start);
            // Returning to the end keeps later writes after this entry instead of over its
            // payload.
            parcel.setDataPosition(end);
        }
    }

    @Override
    public DataStream copy() {
        // The copy starts at the current parcel position. After a search it ends where the found
        // entry ends, because the cursor has already moved to the next entry; before any search it
        // keeps this stream's bound. Its indent grows by two spaces per nesting level.
        return new ParcelDataStream(parcel,
                parcel.dataPosition(),
                cursor == startPosition ? endPosition : cursor,
                indent + "  ");
    }

    @Override
    public void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public void writeByteArray(byte[] thumbnail) {
        if (thumbnail != null) {
            // An explicit length goes before the bytes so that readByteArray can allocate the
            // array first. Null is written as length -1 with no bytes.
            parcel.writeInt(thumbnail.length);
            parcel.writeByteArray(thumbnail);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeString(String text) {
        parcel.writeString(text);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        parcel.writeParcelable(parcelable, 0);
    }
}
