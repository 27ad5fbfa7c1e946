/*
 * A sortable pair of integer indexes, read from two columns of a Cursor row.
 */
package com.belvino.batterysp.util;

import android.database.Cursor;
import android.support.annotation.NonNull;

public class SortKey implements Comparable<SortKey> {
    public int primaryIndex;
    public int secondaryIndex;

    @Override
    public int compareTo(@NonNull SortKey other) {
        // Orders by primaryIndex only. Two keys with equal primary values compare as 0 even if
        // their secondary values differ.
        return this.primaryIndex > other.primaryIndex ?
                1 : (this.primaryIndex < other.primaryIndex ?
                -1 : 0);
    }

    public int getSecondaryIndex() {
        return this.secondaryIndex;
    }

    public int getPrimaryIndex() {
        return this.primaryIndex;
    }

    public SortKey() {
    }

    /**
     * Reads from the cursor's current row, so the cursor must already be positioned on a valid
     * row.
     */
    public SortKey(Cursor cursor) {
        this.primaryIndex = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        this.secondaryIndex = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
    }
}
