/*
 * Reads named fields from the text in contents of a file whose name is built from a process id,
 * and rebuilds itself from a Parcel through CREATOR. findValue returns the trimmed text after the
 * first line that starts with the name plus a decoded suffix, or null. getIntValue uses it for one
 * decoded field and parses only its leading token.
 */
package com.belvino.batterysp.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

public final class ProcStatusFile extends ParcelableFile {

    public ProcStatusFile(String filename) throws IOException {
        super(filename);
    }

    public ProcStatusFile(Parcel in) {
        super(in);
    }

    public static ProcStatusFile forPid(int pid) throws IOException {
        String filename = String.format(StringDecoder.decode(""), pid);
        return new ProcStatusFile(filename);
    }

    public String findValue(String name) {
        String[] lines = contents.split("\n");

        for (String line : lines) {
            if (line.startsWith(name + StringDecoder.decode(""))) {
                return line.split(name + StringDecoder.decode(""))[1].trim();
            }
        }

        return null;
    }

    public int getIntValue() {
        try {
            // A missing field makes findValue return null. The exception this causes is caught, as
            // is a non-numeric token, so the method returns -1.
            return Integer.parseInt(findValue(StringDecoder.decode("")).split(StringDecoder.decode(""))[0]);
        } catch (Exception ignored) {}

        return -1;
    }

    public static final Parcelable.Creator<ProcStatusFile> CREATOR
            = new Parcelable.Creator<ProcStatusFile>() {
        public ProcStatusFile createFromParcel(Parcel in) {
            return new ProcStatusFile(in);
        }

        public ProcStatusFile[] newArray(int size) {
            return new ProcStatusFile[size];
        }
    };

}
