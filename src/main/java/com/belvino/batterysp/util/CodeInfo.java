/*
 * Parcelable pairing a numeric code with a name. The name is read from a file whose path is built
 * from the code, and falls back to LocationCatalog's name for that code. The to... methods turn
 * the code into other lookup objects through their factories.
 */
package com.belvino.batterysp.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;

public class CodeInfo implements Parcelable {
    public final String name;
    public final int code;

    /**
     * Reads fields in the order writeToParcel writes them, name then code; changing one order
     * requires changing the other.
     */
    public CodeInfo(Parcel parcel) {
        this.name = parcel.readString();
        this.code = parcel.readInt();
    }

    public CodeInfo(int pid) throws IOException {
        code = pid;
        name = resolveName(pid);
    }

    public static String resolveName(int pid) throws IOException {
        String rawName = null;
        try {
            // Read failures are swallowed here, so an unreadable or empty file falls through to
            // the catalog lookup below.
            rawName = ParcelableFile.readFile(String.format(StringResolver.decode(""), pid))
                    .trim();
        } catch (IOException e) {
        }
        if (TextUtils.isEmpty(rawName)) {
            return LocationCatalog.fromCode(pid).getName();
        }
        return rawName;
    }

    public ProcStatusFile toRegion() throws IOException {
        return ProcStatusFile.forPid(code);
    }

    public LineTable toCountry() throws IOException {
        return LineTable.fromFormat(code);
    }

    public LocationCatalog toCity() throws IOException {
        return LocationCatalog.fromCode(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CodeInfo> CREATOR = new Creator<CodeInfo>() {
        @Override
        public CodeInfo createFromParcel(Parcel parcel) {
            return new CodeInfo(parcel);
        }

        @Override
        public CodeInfo[] newArray(int i) {
            return new CodeInfo[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeInt(code);
    }
}
