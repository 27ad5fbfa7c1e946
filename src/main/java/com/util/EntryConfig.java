/*
 * Holds one enum whose constant names form the prefix of EntryRecorder's preference keys.
 */
package com.util;

/**
 * Where a feature screen was entered from, when not from the app's own pages.
 */
public final class EntryConfig {
    private EntryConfig() {
    }

    public enum Source {
        BATTERY_ENTRY
    }
}
