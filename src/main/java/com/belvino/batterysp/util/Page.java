package com.belvino.batterysp.util;

/**
 * A screen that owns registered items (ItemInfo2).
 */
public interface Page {
}
