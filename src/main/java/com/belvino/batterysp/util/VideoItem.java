/*
 * Holds one video's details as public fields with accessors; list screens read them, toggle
 * selection, and may attach a record later through setRecord.
 */
package com.belvino.batterysp.util;

import android.net.Uri;

/**
 * A video the compress screens list: its media id and uri, file, size, dates, length, title, which list it was
 * loaded for (LoadType), whether it is selected, and its compress record when it has one.
 */
public class VideoItem {

    /**
     * Which list the item was loaded for; it is stored as given and never derived here.
     */
    public enum LoadType {
        ALL, COMPRESS, COMPRESSED, PENDING, ORIGINAL, TRANSCODED
    }

    public long id;
    public Uri uri;
    public boolean selected;
    public String path;
    public long size;
    public long dateTaken;
    public long dateAdded;
    public long dateModified;
    public int duration;
    public String title;
    public LoadType loadType;
    public Record record;

    /**
     * Chains to the full constructor with no record, so record stays null until setRecord is
     * called.
     */
    public VideoItem(long id, Uri uri, boolean selected, String path, long size, long dateTaken, long dateAdded,
                     long dateModified, int duration, String title, LoadType loadType) {
        this(id, uri, selected, path, size, dateTaken, dateAdded, dateModified, duration, title, loadType, null);
    }

    public VideoItem(long id, Uri uri, boolean selected, String path, long size, long dateTaken, long dateAdded,
                     long dateModified, int duration, String title, LoadType loadType, Record record) {
        this.id = id;
        this.uri = uri;
        this.selected = selected;
        this.path = path;
        this.size = size;
        this.dateTaken = dateTaken;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.duration = duration;
        this.title = title;
        this.loadType = loadType;
        this.record = record;
    }

    public Uri getUri() {
        return uri;
    }

    // Glide takes the video's uri and shows a frame of it
    public Uri getThumbnail() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    /**
     * The timestamp is the date taken, not the added or modified date.
     */
    public long getTimestamp() {
        return dateTaken;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    /**
     * Widens the int length to long without changing its value.
     */
    public long getDuration() {
        return duration;
    }

    // the container, from the file's extension
    public String getFormat() {
        // Gives "" for a null path or one with no dot; otherwise the text after the last dot,
        // upper-cased with the root locale so the result does not change with the device language,
        // e.g. "/sdcard/clip.mp4" gives "MP4".
        if (path == null || path.lastIndexOf('.') < 0) {
            return "";
        }
        return path.substring(path.lastIndexOf('.') + 1).toUpperCase(java.util.Locale.ROOT);
    }

    public LoadType getLoadType() {
        return loadType;
    }

    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
