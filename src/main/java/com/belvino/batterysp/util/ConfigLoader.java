/*
 * Reads the app configuration, stored as JSON in preferences under a decoded key, and parses it
 * with Gson. A missing entry gives null JSON, which Gson turns into null, and any exception is
 * logged and also yields null. loadConfig ignores its context.
 */
package com.belvino.batterysp.util;

import android.content.Context;

import com.google.gson.Gson;

public class ConfigLoader {

    public static AppConfig loadConfig(Context context) {
        return readCachedConfig();
    }

    public static AppConfig readCachedConfig() {
        try {
            String json = Preferences.getInstance().getString(StringDecoder.decode(""), null);
            return new Gson().fromJson(json, AppConfig.class);
        } catch (Exception e) {
            DebugLog.logErrorValue(StringDecoder.decode("") + e.getMessage());
        }
        return null;
    }
}
