/*
 * Holds one constant, decoded once when the class first loads.
 */
package com.belvino.batterysp.util;

/**
 * The coin server's task the exit-reward dialog asks for.
 */
public final class NotificationStoreConstants {
    public static final String prefsKey = StringDecoder.decode("");
}
