/*
 * Marker interface that declares nothing beyond what it inherits from BaseListener.
 */
package com.belvino.batterysp.util;

public interface AppListener extends BaseListener {
}
