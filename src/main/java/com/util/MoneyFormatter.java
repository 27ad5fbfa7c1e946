/*
 * Groups whole numbers by thousands: 1234567 gives 1,234,567, and 0 gives 0.
 */
package com.util;

import java.text.DecimalFormat;

/**
 * The coin balance as shown on the home, Me and cash-out pages: digits grouped by thousands.
 */
public final class MoneyFormatter {

    public static String format(long money) {
        // The grouping symbol follows the default locale.
        return new DecimalFormat("#,##0").format(money);
    }
}
