package com.belvino.batterysp.util;

/**
 * The subscription a PoolEntry is queued for.
 */
public final class EventType {
}
