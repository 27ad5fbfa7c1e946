/*
 * Holds one on/off switch kept in preferences. A static initializer resolves the storage key once
 * when the class loads. isEnabled then reads the value under that key through the application
 * context, and disable writes false under the same key. Both methods share the final prefKey, so
 * they always address the same entry.
 */
package com.belvino.batterysp.util;

public class ConfigFlags {

    //开关状态的存储键
    public static final String prefKey;

    static {
        // The resolver is called many times in a row while the class loads, and every result
        // except the one assigned to prefKey is discarded.
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        // This is the only result that is kept. Because the field is final and is assigned only
        // here, the key cannot change for the life of the class.
        prefKey = StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
    }

    public static boolean isEnabled() {
        // True is passed as the fallback, so the switch reads as enabled until false has been
        // stored. The returned value is cast to Boolean and unboxed.
        return (Boolean) PrefsStore.get(AppContext2.get(), prefKey, true);
    }

    public static void disable() {
        // Writes false under the key that isEnabled reads, so later isEnabled calls return false.
        // Nothing in this class writes true back.
        PrefsStore.put(AppContext2.get(), prefKey, false);
    }
}
