/*
 * Keeps banner display state and a saved range in the preference group named by PREFIX. Every read
 * and write uses the application context held by AppHolder.
 */
package com.belvino.batterysp.util;

import android.content.Context;

public class PreferenceStore2 {
    public static final String PREFIX = KeyProvider.getKey("");

    static {
        KeyProvider.getKey("");
        KeyProvider.getKey("");
        KeyProvider.getKey("");
    }

    public static void saveRange(int min, int max) {
        Context context = AppHolder.appContext;
        PreferenceStore.getInstance()
                .putValue(context, PREFIX, KeyProvider.getKey("") + min + KeyProvider.getKey("") + max, true);
    }

    public static void incrementCounter(int bannerId) {
        Context context = AppHolder.appContext;
        // Reads the stored count, which is 0 when none is saved, and writes it back one higher, so
        // 2 becomes 3.
        int cnt = getCounter(bannerId);

        PreferenceStore.getInstance()
                .putValue(context, PREFIX, KeyProvider.getKey("") + bannerId, cnt + 1);
    }

    public static void markShown(int bannerId) {
        Context context = AppHolder.appContext;
        PreferenceStore.getInstance()
                .putValue(context, PREFIX, KeyProvider.getKey("") + bannerId, true);
    }

    public static int getCounter(int bannerId) {
        Context context = AppHolder.appContext;
        return PreferenceStore.getInstance()
                .getValue(context, PREFIX, KeyProvider.getKey("") + bannerId, Integer.valueOf(0)).intValue();
    }
}
