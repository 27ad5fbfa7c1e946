/*
 * Marker interface that extends BaseCallback2 without declaring members of its own.
 */
package com.belvino.batterysp.util;

public interface ShapeContent extends BaseCallback2 {
}
