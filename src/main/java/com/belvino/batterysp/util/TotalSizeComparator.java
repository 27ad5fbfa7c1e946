/*
 * Orders VersionedItems by getSize() plus getDataSize(), largest total first.
 */
package com.belvino.batterysp.util;

import java.util.Comparator;

public class TotalSizeComparator implements Comparator<VersionedItem> {

    @Override
    public int compare(VersionedItem i0, VersionedItem i1) {
        long score0 = i0.getSize()+i0.getDataSize();
        long score1 = i1.getSize()+i1.getDataSize();
        // Negating compareTo reverses the order: totals 10 and 30 give -(-1) = 1, which places the
        // item totalling 30 first.
        return -Long.valueOf(score0).compareTo(Long.valueOf(score1));
    }
}
