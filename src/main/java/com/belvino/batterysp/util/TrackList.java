package com.belvino.batterysp.util;

import java.io.Serializable;
import java.util.List;

public class TrackList implements Serializable{

    public List<FileEntry> tracks;
    public long timestamp;

    public List<FileEntry> getTracks() {
        return tracks;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTracks(List<FileEntry> tracks) {
        this.tracks = tracks;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
