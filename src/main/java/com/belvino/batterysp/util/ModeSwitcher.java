/*
 * Stores the mode number under the key "mode" in the private "power_mode" preferences, then
 * reports the outcome through the callback.
 */
package com.belvino.batterysp.util;

import android.content.Context;

/**
 * The battery's power mode as the app last set it (2 normal, 3 quick saver, 4 sleep saver; 1 and 6 when
 * charging stops or starts, 5 from the battery tile): the mode is kept, then the caller's callback goes on with
 * what the mode turns off.
 */
public final class ModeSwitcher {
    public static final String PREFS = "power_mode";

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    public static void switchMode(Context context, int mode, Callback callback) {
        // commit writes synchronously and returns whether the write succeeded, so the callback
        // branch reflects the real outcome. A null callback just saves.
        boolean saved = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putInt("mode", mode).commit();
        if (callback != null) {
            if (saved) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }
}
