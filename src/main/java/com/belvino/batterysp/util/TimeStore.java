/*
 * Reads and writes one timestamp under a fixed preference name and key through PreferenceStore
 * with the application context, passing the current time as the default when reading.
 */
package com.belvino.batterysp.util;

public class TimeStore {
    public static final String prefName = StringDecoder.decode("");
    public static final String prefKey = StringDecoder.decode("");

    public static long getLastTime() {
        long value = PreferenceStore.getInstance().getValue(AppHolder.appContext, prefName, prefKey, System.currentTimeMillis());
        if(value==-1)setLastTime(System.currentTimeMillis());
        return value;
    }
    public static void setLastTime(long time) {
        PreferenceStore.getInstance().putValue(AppHolder.appContext, prefName, prefKey, time);
    }
}
