/*
 * Reads device property values through a two-string lookup method found by reflection, where the
 * second argument is the default, and derives yes/no checks from them. Each getter first tests
 * that its key has a non-empty value and returns an empty string otherwise, so it queries the
 * property source twice, and nothing is cached. The version checks parse a digit or a numeric tail
 * of those values and answer false when the value is empty or not a number.
 */
package com.belvino.batterysp.util;

import android.text.TextUtils;

public class DeviceProps {
    public final static String versionKey = StringDecoder.decode("");
    public  final static String romKey = StringDecoder.decode("");
    public  final static String brandKey = StringDecoder.decode("");
    public  static String getVersionProp() {
        if (hasVersionProp()) {
            return getProperty(romKey, "");
        }
        return "";
    }

    public  static String getBrandProp() {
        if (hasBrandFlag()) {
            return getProperty(brandKey, "");
        }
        return "";
    }
    public  static String getSecondaryProp() {
        return getProperty(brandKey, "");
    }
    /**
     * Looks up the class and its (String, String) method by decoded names on every call. It
     * invokes the method with the Class object as receiver, so only a static method can succeed;
     * any failure, such as a missing class or method, prints the trace and returns str2.
     */
    public  static String getProperty(String str, String str2) {
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            return (String) cls.getMethod(StringDecoder.decode(""), String.class, String.class).invoke(cls, str, str2);
        } catch (Exception e) {
            e.printStackTrace();
            return str2;
        }
    }
    public static boolean isFlagged() {
        String versionProp = getVersionProp();
        // True when the value equals one decoded constant or contains another decoded fragment.
        return StringDecoder.decode("").equals(versionProp) || versionProp.contains(StringDecoder.decode(""));
    }

    public static boolean isAnyFlagged() {
        return hasFlagInVersion() || isFlagged();
    }
    public static String getRomProp() {
        if (hasRomProp()) {
            return getProperty(versionKey, "");
        }
        return "";
    }

    public static boolean hasBrandFlag() {
        // Reads the brand key directly, without the emptiness check in getBrandProp, and
        // lowercases it so the match ignores case.
        return getSecondaryProp().toLowerCase().contains(StringDecoder.decode(""));
    }

    public static boolean hasVersionProp() {
        return !TextUtils.isEmpty(getProperty(romKey, ""));
    }

    public static boolean hasRomProp() {
        return !TextUtils.isEmpty(getProperty(versionKey, ""));
    }
    public static boolean hasFlagInVersion() {
        return getVersionProp().contains(StringDecoder.decode(""));
    }

    public static boolean isVersionAtLeast6() {
        String romProp = getRomProp();
        if (!romProp.isEmpty()) {
            try {
                // Drops the first character and parses the rest, so "x7" gives 7 and passes, while
                // a one-character value parses an empty string and falls through to false.
                return Integer.valueOf(romProp.substring(1)) >= 6;
            } catch (NumberFormatException unused) {
            }
        }
        return false;
    }

    public static boolean isVersionAtLeast4() {
        String brandProp = getBrandProp();

        if (brandProp.isEmpty()) {
            return false;
        }

        try {
            // The marker decides where the digit is read: the tenth character with it, otherwise
            // the seventh. A "5" at that spot gives 5 and passes.
            int brandNumber = brandProp.toLowerCase().contains(StringDecoder.decode("")) ?
                    Integer.valueOf(brandProp.substring(9, 10)) :
                    Integer.valueOf(brandProp.substring(6, 7));

            return brandNumber >= 4;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }
}
