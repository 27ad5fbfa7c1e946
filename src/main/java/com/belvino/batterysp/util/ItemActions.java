/*
 * Both get list positions: onItemMove the item's old and new place, onItemDismiss the swiped
 * item's.
 */
package com.belvino.batterysp.util;

/** What a list does when the user drags an item to a new place or swipes it away. */
public interface ItemActions {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
