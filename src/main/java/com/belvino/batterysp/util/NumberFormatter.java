/*
 * Joins prefix, the value with US grouping and decimals, and suffix; 1234.5 gives "1,234.5".
 */
package com.belvino.batterysp.util;

import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatter implements StringFormatter {
    @Override
    public String format(String prefix, String suffix, float value) {
        return prefix + NumberFormat.getNumberInstance(Locale.US).format(value) + suffix;
    }
}
