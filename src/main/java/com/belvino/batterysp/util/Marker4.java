package com.belvino.batterysp.util;

/**
 * Marks a view of the virus scan's presenters (AnimationView).
 */
public interface Marker4 {
}
