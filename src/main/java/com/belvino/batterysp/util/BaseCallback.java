package com.belvino.batterysp.util;

/** Marks the callbacks of a permission request. */
public interface BaseCallback {
}
