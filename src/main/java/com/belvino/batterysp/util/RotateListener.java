/*
 * A single callback; enabled carries the setting's new state.
 */
package com.belvino.batterysp.util;

/**
 * Told when the auto-rotate setting changes.
 */
public interface RotateListener {
    void onRotationChanged(boolean enabled);
}
