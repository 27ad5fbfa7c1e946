/*
 * File subclass that reads the whole text at its path into memory when built from a path, and
 * carries that text through Android Parcels. writeToParcel writes the absolute path and then the
 * contents. The Parcel constructor reads them back in the same order, so the two must stay in
 * step. CREATOR lets Android rebuild instances and arrays from a parcel.
 */
package com.belvino.batterysp.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ParcelableFile extends File implements Parcelable {

    public final String contents;

    public static final Creator<ParcelableFile> CREATOR = new Creator<ParcelableFile>() {
        @Override
        public ParcelableFile createFromParcel(Parcel in) {
            return new ParcelableFile(in);
        }

        @Override
        public ParcelableFile[] newArray(int size) {
            return new ParcelableFile[size];
        }
    };

    public ParcelableFile(String path) throws IOException {
        super(path);
        contents = readFile(path);
    }

    public static String readFile(String fileName) throws IOException {
        BufferedReader reader = null;
        String result;
        try {
            StringBuilder fileContents = new StringBuilder();
            // Lines are joined with a newline and no trailing separator, so line endings are
            // normalized and a final newline is dropped; for example "a\r\nb\n" becomes "a\nb",
            // and an empty file gives "".
            reader = new BufferedReader(new FileReader(fileName));
            String line = reader.readLine();
            String sep = "";
            while (line != null) {
                fileContents.append(sep).append(line);
                sep = "\n";
                line = reader.readLine();
            }
            result = fileContents.toString();
        } finally {
            // Closing is attempted even when reading throws, and a failure to close is swallowed
            // so the read error is the one that propagates.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }
        return result;
    }

    // Reports the length of the cached contents, not of the file on disk.
    @Override
    public long length() {
        return contents.length();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAbsolutePath());
        dest.writeString(contents);
    }

    public ParcelableFile(Parcel in) {
        // The parcelled path becomes the file path without reading the disk; the contents come
        // from the parcel, not from the file.
        super(in.readString());
        contents = in.readString();
    }
}
