/*
 * isEnabled reads the preference on every call, so a change applies at once. A name that was never
 * stored is off.
 */
package com.belvino.batterysp.util;

import android.content.Context;

/**
 * Named switches kept in the app's preferences; a name is on once its preference is true.
 */
public class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags();

    public static FeatureFlags getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String name) {
        return AppContext2.getContext().getSharedPreferences(PrefsUtils.PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(name, false);
    }
}
