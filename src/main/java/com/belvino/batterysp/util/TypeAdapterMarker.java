package com.belvino.batterysp.util;

/**
 * Marker interface extending {@link BaseCallback2}.
 */
public interface TypeAdapterMarker extends BaseCallback2 {
}
