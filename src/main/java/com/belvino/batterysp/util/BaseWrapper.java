package com.belvino.batterysp.util;

/**
 * The upstream source that a GifWrapper wraps.
 */
public abstract class BaseWrapper {
}
