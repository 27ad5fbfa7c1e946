package com.common;

import com.belvino.batterysp.util.VersionedItem;

import java.util.Comparator;

/**
 * Orders app and APK rows by their name, ignoring case; rows without a name go last.
 */
public class NameComparator implements Comparator<VersionedItem> {

    @Override
    public int compare(VersionedItem i0, VersionedItem i1) {
        String name0 = i0.getName();
        String name1 = i1.getName();
        if (name0 == null || name1 == null) {
            return name0 == null ? (name1 == null ? 0 : 1) : -1;
        }
        return name0.compareToIgnoreCase(name1);
    }
}
