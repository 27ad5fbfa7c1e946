package com.belvino.batterysp.util;

/**
 * The row of a list that holds no data item (the ad slot of the uninstall history).
 */
public class EmptyHolder {
}
