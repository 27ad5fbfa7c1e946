/*
 * Holds a SharedPreferences instance, a ChronologyBase configuration and an int mode as public
 * fields.
 */
package com.belvino.batterysp.util;

import android.content.SharedPreferences;

import java.util.ArrayList;

public class SettingsHolder {

    public SharedPreferences prefs;
    public ChronologyBase config;
    public int mode;

    public boolean applyItems(ArrayList<BaseRecord> records) {
        throw null;
    }
}
