/*
 * Marker interface that adds no members beyond those inherited from DataSource.
 */
package com.belvino.batterysp.util;

public interface AppEventHandler extends DataSource {
}
