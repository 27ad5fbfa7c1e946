/*
 * Parcelable so that it can travel in a Bundle; the Parcel constructor must read the fields in the
 * order writeToParcel writes them: index, label, name, then the two flags as ints.
 */
package com.belvino.batterysp.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One check of the virus scan's list: its place in the list, its key (label) and shown name, whether it can be
 * picked and whether it is picked. The scan screen hands the picked ones to the clean screen in a Bundle.
 */
public class ScanItem implements Parcelable {
    public int index;
    public String label;
    public String name;
    public boolean selectable;
    public boolean selected;

    public ScanItem() {
    }

    public ScanItem(Parcel in) {
        index = in.readInt();
        label = in.readString();
        name = in.readString();
        // The flags travel as int 1 or 0 and are read back by comparing with 1.
        selectable = in.readInt() == 1;
        selected = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(label);
        dest.writeString(name);
        dest.writeInt(selectable ? 1 : 0);
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ScanItem> CREATOR = new Creator<ScanItem>() {
        @Override
        public ScanItem createFromParcel(Parcel in) {
            return new ScanItem(in);
        }

        @Override
        public ScanItem[] newArray(int size) {
            // Parcel uses this to build arrays of the type.
            return new ScanItem[size];
        }
    };
}
