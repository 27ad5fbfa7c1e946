/*
 * Zeroes the top and bottom margins of the given params, leaving left and right unchanged; null is
 * ignored.
 */
package com.belvino.batterysp.util;

import android.view.ViewGroup;

public class MarginUtils {
    public static void resetMargins(ViewGroup.MarginLayoutParams lp) {
        if (lp != null) {
            lp.topMargin = 0;
            lp.bottomMargin = 0;
        }
    }
}
