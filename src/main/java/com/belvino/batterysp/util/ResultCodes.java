/*
 * Holds a fixed table of five integer codes and answers by linear search whether a code is among
 * them.
 */
package com.belvino.batterysp.util;

public class ResultCodes {
    public static Integer[] knownCodes;
    
    public static boolean isKnownCode(int code) {
        Integer[] codes = knownCodes;
        int index = 0;
        // The scan stops at the first match: 700003 returns true, and 700000 scans all five
        // entries and returns false.
        for (int length = codes.length; index < length; ) {
            int knownCode = codes[index].intValue();
            if (knownCode == code) {
                return true;
            }
            index++;
        }
        return false;
    }

    static {
        StringDecoder.decode("");
        knownCodes = new Integer[]{700005, 700004, 700003, 700002, 700001};
    }
}
