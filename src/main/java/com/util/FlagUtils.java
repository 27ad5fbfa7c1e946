/*
 * Writes true under the given key; nothing here ever sets it back to false.
 */
package com.util;

import com.belvino.batterysp.util.PrefsUtils;

/**
 * Marks that something happened once (a feature opened from its first offer): the flag stays set.
 */
public final class FlagUtils {

    public static void setFlag(String key) {
        PrefsUtils.putBoolean(key, true);
    }
}
