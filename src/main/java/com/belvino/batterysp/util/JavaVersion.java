/*
 * Works out the Java major version once, when the class loads, from a system property. It first
 * tries a split-based parse, then a leading-digits parse, and falls back to 6 when both fail. The
 * result is cached in VERSION for getVersion and isAtLeastNine.
 */
package com.belvino.batterysp.util;

public final class JavaVersion {
    /**
     * Computed during class initialization, so every later call sees the same value.
     */
    public static final int VERSION = readSystemVersion();

    /**
     * A missing property passes null on to parseVersionOrDefault.
     */
    public static int readSystemVersion() {
        String property = System.getProperty(StringDecoder.decode(""));
        return parseVersionOrDefault(property);
    }

    // A leading 1 means the actual major version is in the second part.
    public static int parseMajorVersion(String version) {
        try {
            // Only NumberFormatException is caught. Given parts 1 and 8 the result is 8; given
            // parts 11 and 0 the result is 11.
            String[] parts = version.split(StringDecoder.decode(""));
            int major = Integer.parseInt(parts[0]);
            return major == 1 && parts.length > 1 ? Integer.parseInt(parts[1]) : major;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * -1 from either parser means "not understood". For example, if both parsers give -1, the
     * result is 6.
     */
    public static int parseVersionOrDefault(String version) {
        int result = parseMajorVersion(version);
        if (result == -1) {
            result = parseLeadingDigits(version);
        }

        return result == -1 ? 6 : result;
    }

    /**
     * Keeps only the digits before the first non-digit; for example, 11-ea gives 11. If there are
     * no leading digits, parseInt gets an empty string and the method returns -1.
     */
    public static int parseLeadingDigits(String version) {
        try {
            StringBuilder digits = new StringBuilder();

            for (int i = 0; i < version.length(); ++i) {
                char c = version.charAt(i);
                if (!Character.isDigit(c)) {
                    break;
                }

                digits.append(c);
            }

            return Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static int getVersion() {
        return VERSION;
    }

    public static boolean isAtLeastNine() {
        return VERSION >= 9;
    }
}
