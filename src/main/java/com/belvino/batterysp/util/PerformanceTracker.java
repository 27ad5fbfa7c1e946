/*
 * A flag holder, false until setEnabled(true) is called.
 */
package com.belvino.batterysp.util;

/** Whether the render times of an animation's layers are to be tracked. */
public class PerformanceTracker {

    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
