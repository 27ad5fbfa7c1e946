/*
 * Chooses an integer window type code from the device's SDK level and logs the choice.
 */
package com.belvino.batterysp.util;

import android.os.Build;
import android.util.Log;

public class ApiLevelHelper {
    // Picks the window type code that fits the running API level
    public static int resolveApiCode() {
        // Branches are checked in order, so the greater-than-N branch only covers SDK 25. For
        // example, SDK 18 gives 2003, 19 through 24 give 2005, 25 gives 2002, and 26 or higher
        // gives 2038.
        int apiCode;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            apiCode = 2003;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            apiCode = 2038;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            apiCode = 2002;
        } else {
            apiCode = 2005;
        }
        Log.i(StringResolver.decode(""),
                StringResolver.decode("") +
                        Build.VERSION.SDK_INT + StringResolver.decode("")
                        + apiCode);
        return apiCode;
    }
}
