/*
 * Reuses linked entries through a static free list that is locked on itself. obtain takes the last
 * free entry or creates a new one, and release clears an entry and puts it back, keeping at most
 * 10000.
 */
package com.belvino.batterysp.util;

import java.util.ArrayList;
import java.util.List;

public final class PoolEntry {
    public static final List<PoolEntry> pool = new ArrayList<PoolEntry>();
    public PoolEntry next;
    public Object data;
    public EventType owner;

    public PoolEntry(Object data, EventType owner) {
        this.data = data;
        this.owner = owner;
    }

    public static PoolEntry obtain(EventType owner, Object data) {
        synchronized (pool) {
            int index = pool.size();
            if (index > 0) {
                // Taking from the end means the ArrayList doesn't have to shift any elements.
                PoolEntry pool = PoolEntry.pool.remove(index - 1);
                pool.data = data;
                pool.owner = owner;
                // A reused entry may still hold a link from its last use, so next is reset.
                pool.next = null;
                return pool;
            }
        }
        return new PoolEntry(data, owner);
    }

    public static void release(PoolEntry entry) {
        // References are dropped before pooling so that a pooled entry keeps no data or owner
        // alive.
        entry.data = null;
        entry.owner = null;
        entry.next = null;
        synchronized (pool) {
            // Once the list holds 10000 entries, further released entries are simply not kept.
            if (pool.size() < 10000) {
                pool.add(entry);
            }
        }
    }
}
