/*
 * The two callbacks mark the start and the end of a drag on one item.
 */
package com.belvino.batterysp.util;

/** A list item that shows when it is picked up for a drag and when it is let go. */
public interface DraggableViewHolder {

    void onItemSelected();

    void onItemClear();
}
