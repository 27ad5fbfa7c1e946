/*
 * Both classes are immutable carriers: the event's flag is fixed at construction, and
 * ValueHolder's entry is whatever FileEntry was passed.
 */
package com.belvino.batterysp.util;

/**
 * Posted when the big-file ignore list changes: whether it is now empty; ValueHolder carries the entry
 * taken off it.
 */
public class IgnoreEvent {
    public final boolean empty;

    public IgnoreEvent(boolean empty) {
        this.empty = empty;
    }

    public static class ValueHolder {
        public final FileEntry entry;

        public ValueHolder(FileEntry entry) {
            this.entry = entry;
        }
    }
}
