/*
 * Event carrier whose nested holder wraps the current big-file list; the field is final, but the
 * list is the caller's own, not a copy.
 */
package com.toolkit;

import com.belvino.batterysp.util.FileEntry;

import java.util.List;

/**
 * Posted with the big-file list as it now stands: the screen shows it in place of its own.
 */
public class ValueEvent {

    public static class ValueHolder {
        public final List<FileEntry> value;

        public ValueHolder(List<FileEntry> value) {
            this.value = value;
        }

        public List<FileEntry> getValue() {
            return value;
        }
    }
}
