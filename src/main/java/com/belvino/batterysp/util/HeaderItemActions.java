/*
 * Implementations return true from hasHeader when position 0 is such a header.
 */
package com.belvino.batterysp.util;

/** ItemActions of a list whose first item is a header that can't be swiped. */
public interface HeaderItemActions extends ItemActions {

    boolean hasHeader();
}
