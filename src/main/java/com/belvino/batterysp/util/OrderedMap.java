package com.belvino.batterysp.util;

import java.util.LinkedHashMap;

/**
 * A map that keeps its entries in the order they were put, as JSON objects are read.
 */
public final class OrderedMap<K, V> extends LinkedHashMap<K, V> {
}
