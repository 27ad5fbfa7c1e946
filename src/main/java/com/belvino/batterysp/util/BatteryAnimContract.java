package com.belvino.batterysp.util;

/**
 * The charging animation preview screen as its presenter sees it.
 */
public interface BatteryAnimContract {
}
