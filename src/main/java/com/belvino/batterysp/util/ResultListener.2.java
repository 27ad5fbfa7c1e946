/*
 * Callback that receives one CalendarDefaults value through onResult.
 */
package com.belvino.batterysp.util;

public interface ResultListener {
    void onResult(CalendarDefaults json);
}
