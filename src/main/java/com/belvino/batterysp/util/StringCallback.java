/*
 * Callback receiving a single String result through onValue.
 */
package com.belvino.batterysp.util;

public interface StringCallback {
    void onValue(String result);
}
