/*
 * Formats a number with the default locale's grouping and at most two fraction digits.
 */
package com.belvino.batterysp.util;

import java.text.NumberFormat;

/**
 * Coin counts and money as text: grouped digits, at most two decimals.
 */
public final class NumberFormats {

    public static String format(double value) {
        // A new instance per call, since NumberFormat instances are not thread-safe. In an English
        // locale, 1234.567 becomes "1,234.57" and 5.0 becomes "5".
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);
        return format.format(value);
    }
}
