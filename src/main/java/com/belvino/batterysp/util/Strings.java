/*
 * Chooses which string to resolve by whether a stored int preference, defaulting to 0, equals 1.
 */
package com.belvino.batterysp.util;

public class Strings {

    /**
     * 获取默认字符串
     * @return 默认字符
     */
    public static String getDefaultString() {
        String string = StringResolver.decode(PrefsHelper.getInt2(StringResolver.decode(""), 0) == 1 ? "" : "");
        return string;
    }
}
