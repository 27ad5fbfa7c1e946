/*
 * Static shortcuts that read and write one value at a time through the PreferenceStore singleton,
 * always under the TAG group with AppHolder's context.
 */
package com.belvino.batterysp.util;

import android.support.annotation.NonNull;

public class CacheStore {
    public static final String TAG = KeyProvider.decode("");

    public static <T> T get(String key, @NonNull T defaultValue) {
        return PreferenceStore.getInstance().getValue(AppHolder.appContext, TAG, key, defaultValue);
    }

    public static void put(String key, Object value) {
        PreferenceStore.getInstance().putValue(AppHolder.appContext, TAG, key, value);
    }
}
