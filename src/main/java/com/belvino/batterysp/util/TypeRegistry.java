/*
 * A concurrent map from kind name to prototype record, so registration and lookups from several
 * threads need no extra locking.
 */
package com.belvino.batterysp.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A blank record of each kind, by kind name: BaseRecord.parse clones it and reads the JSON into the copy.
 */
public final class TypeRegistry {
    public static final Map<String, BaseRecord> registry = new ConcurrentHashMap<>();
}
