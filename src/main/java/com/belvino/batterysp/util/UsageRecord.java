/*
 * Pairs an app's package name with a text value; the public fields and the getters and setters
 * reach the same two fields.
 */
package com.belvino.batterysp.util;

/**
 * What the junk cleaner cleaned for an app (its cache, its running process): the app's package and the text
 * kept for it.
 */
public class UsageRecord {
    public String packageName;
    public String value;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
