/*
 * getName takes the text between the first '(' and the last ')', so a name that itself contains
 * parentheses stays whole: "123 (a (b)) S" gives "a (b)". Without such a pair it returns the
 * trimmed contents.
 */
package com.belvino.batterysp.util;

import android.os.Parcel;

import java.io.IOException;

/** The /proc/[pid]/stat file of a process: its name is the second field, in parentheses. */
public final class LocationCatalog extends ParcelableFile {

    public LocationCatalog(String path) throws IOException {
        super(path);
    }

    public LocationCatalog(Parcel in) {
        super(in);
    }

    public static LocationCatalog fromCode(int pid) throws IOException {
        // Locale.US keeps the pid in ASCII digits whatever the device locale.
        return new LocationCatalog(String.format(java.util.Locale.US, "/proc/%d/stat", pid));
    }

    public String getName() {
        int start = contents.indexOf('(');
        int end = contents.lastIndexOf(')');
        return start >= 0 && end > start ? contents.substring(start + 1, end) : contents.trim();
    }
}
