/*
 * Holds a mutable boolean flag, and in a nested class a FileEntry reference, each read back
 * through a getter.
 */
package com.belvino.batterysp.util;

public class Toggle {
    public boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public static class ValueHolder {
        public FileEntry value;

        public ValueHolder(FileEntry value) {
            this.value = value;
        }

        public FileEntry getValue() {
            return this.value;
        }
    }
}
