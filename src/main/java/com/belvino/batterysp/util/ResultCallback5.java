/*
 * Callback that hands one String result to its implementer through onResult.
 */
package com.belvino.batterysp.util;

public interface ResultCallback5 {
    void onResult(String s);
}
