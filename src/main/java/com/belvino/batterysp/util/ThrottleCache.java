/*
 * Restores a per-key counter from preferences when the stored timestamp is less than three hours
 * old; otherwise it removes the stored entries and the counter stays at zero.
 */
package com.belvino.batterysp.util;

/**
 *  限制缓存
 */

public class ThrottleCache {
    public ThrottleCache(String key, SettingsHolder prefs) {
        mPrefs = prefs;
        this.mKey = key;
        mCount = 0; // 默认是 0
        // A missing timestamp reads as 0, which is far older than three hours, so a first run
        // starts from zero.
        long lastCleanTime = prefs.prefs.getLong(mKey + StringResolver.decode(""), 0);
        // 在3小时内
        if (System.currentTimeMillis() - lastCleanTime < 10800000L) {
             mCount = mPrefs.prefs.getInt( mKey + StringResolver.decode(""), 0);
        } else {
            // 超过3小时，清除记录
            mPrefs.prefs.edit()
                    .remove(mKey + StringResolver.decode(""))
                    .remove( mKey + StringResolver.decode(""))
                    .apply();
        }
    }


    public SettingsHolder mPrefs;
    public String mKey;
    public int mCount;

    public static final long[][] sEmptyTable = new long[0][0];

}
