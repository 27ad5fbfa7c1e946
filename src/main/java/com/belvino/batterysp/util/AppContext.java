/*
 * Holds one static AppContext that callers reach through getInstance, which throws a
 * RuntimeException instead of returning null when no instance has been set.
 */
package com.belvino.batterysp.util;

/**
 * APP环境上下文，用于获取应用相关的信息
 **/
public class AppContext {
    static {
        StringDecoder.decode("");

    }
    public static AppContext instance;

    public static AppContext getInstance() {
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        return instance;
    }

    public DataStore getDataStore() {
        throw null;
    }

    public String getAppName() {
        throw null;
    }
}
