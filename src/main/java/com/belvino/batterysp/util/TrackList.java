/*
 * Serializable holder pairing a list of cache entries with a long timestamp through plain getters
 * and setters; setTracks stores the given list reference directly, and nothing here validates it.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;
import java.util.List;

public class TrackList implements Serializable{

    public List<CacheEntry> tracks;
    public long timestamp;

    public List<CacheEntry> getTracks() {
        return tracks;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTracks(List<CacheEntry> tracks) {
        this.tracks = tracks;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
