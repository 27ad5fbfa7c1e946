/*
 * Supplies the three score-table names, each decoded through StringDecoder on every call rather
 * than stored once.
 */
package com.belvino.batterysp.util;

/**
 * The names of the three score tables of the bundled score database; like the app's other table names they
 * are hidden strings.
 */
public final class ScoreKeys {

    public static String getPrimaryKey() {
        return StringDecoder.decode("");
    }

    public static String getSecondaryKey() {
        return StringDecoder.decode("");
    }

    public static String getTertiaryKey() {
        return StringDecoder.decode("");
    }
}
