package com.belvino.batterysp.util;

/**
 * A marker type: it declares no members of its own.
 */
public interface BaseCallback2 {
}
