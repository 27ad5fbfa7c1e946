/*
 * Parses the inherited text contents into VersionInfo entries, one per line. Lines that fail to
 * parse are skipped without notice. Parceling writes the superclass state and then the list, and
 * the Parcel constructor reads them back in that order. findEntry searches each entry's split
 * label for an exact piece match.
 */
package com.belvino.batterysp.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;

public final class LineTable extends ParcelableFile {

    public final ArrayList<VersionInfo> entries;

    public LineTable(String text) throws IOException {
        super(text);
        // contents is filled by the superclass constructor from text.
        String lines[] = contents.split("\n");
        entries = new ArrayList<>();
        for (String i : lines) {
            try {
                entries.add(new VersionInfo(i));
            } catch (Exception e) {
            }
        }
    }
    public LineTable(Parcel in) {
        super(in);
        // Must read in the same order as writeToParcel writes.
        entries = in.createTypedArrayList(VersionInfo.CREATOR);
    }
    /**
     * Returns the first entry with a matching label piece, or null if none matches.
     */
    public VersionInfo findEntry(String id) {
        for (VersionInfo entry : entries) {
            for (String split : entry.label.split(StringResolver.decode(""))) {
                if (split.equals(id)) {
                    return entry;
                }
            }
        }
        return null;
    }

    public static LineTable fromFormat(int format) throws IOException {
        // The text comes from a format string filled with the single int.
        return new LineTable(String.format(StringResolver.decode(""), format));
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeTypedList(entries);
    }

    public static final Parcelable.Creator<LineTable> CREATOR = new Parcelable.Creator<LineTable>() {
        @Override
        public LineTable createFromParcel(Parcel parcel) {
            return new LineTable(parcel);
        }

        @Override
        public LineTable[] newArray(int i) {
            return new LineTable[i];
        }
    };
}
