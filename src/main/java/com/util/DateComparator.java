/*
 * Sorts items by their last-updated time in descending order, using Long.compare rather than a
 * subtraction.
 */
package com.util;

import com.belvino.batterysp.util.VersionedItem;

import java.util.Comparator;

/**
 * Orders installed apps by when they were last updated, newest first.
 */
public class DateComparator implements Comparator<VersionedItem> {

    @Override
    public int compare(VersionedItem i0, VersionedItem i1) {
        // The arguments are swapped to get descending order: with times 200 and 100, the 200 item
        // comes first.
        return Long.compare(i1.getLastUpdated(), i0.getLastUpdated());
    }
}
