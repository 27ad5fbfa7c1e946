/*
 * Splits command-line arguments into three boolean switches and the remaining arguments, then
 * returns them together as a PermissionChecker4.
 */
package com.belvino.batterysp.util;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ArgParser {
    public static PermissionChecker4 parseArgs(@NonNull String[] args) {
        List<String> remaining = new ArrayList<>();
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        String[] array = args;
        int length = args.length;

        // An argument equal to one of the three decoded tokens sets its flag and is dropped. A
        // repeated token only sets the flag again. Every other argument is kept in its original
        // order.
        for (int i = 0; i < length; ++i) {
            String arg = array[i];
            if (StringDecoder.decode("").equals(arg)) {
                firstFlag = true;
            } else if (StringDecoder.decode("").equals(arg)) {
                secondFlag = true;
            } else if (StringDecoder.decode("").equals(arg)) {
                thirdFlag = true;
            } else {
                remaining.add(arg);
            }
        }

        return new PermissionChecker4(remaining.toArray(new String[0]), firstFlag, secondFlag, thirdFlag);
    }
}
