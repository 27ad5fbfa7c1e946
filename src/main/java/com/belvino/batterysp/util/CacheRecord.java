/*
 * Holds the metadata of one cache entry and can be filled from a database Cursor row, written to a
 * Parcel, or rebuilt from one. Parcel values carry no names, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. CREATOR passes incoming parcels to
 * that constructor. In both sources the completion flag is stored as an int, and only 1 reads back
 * as true.
 */
package com.belvino.batterysp.util;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class CacheRecord implements Parcelable {

    /**
     * Has no setter, so only the Cursor and Parcel constructors or direct field access assign it.
     */
    public long  id;
    public String key;
    public String path;
    public long timestamp;
    public long size;
    public String url;
    public String fileName;
    public boolean completed;

    /**
     * Leaves numbers at 0, strings null and completed false until the setters or public fields
     * fill them.
     */
    public CacheRecord() {
        super();
    }

    public String getKey() {
        return key;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        // Puts each field after a label resolved through StringResolver, wraps the string fields
        // in single quotes and ends with a brace; null fields print as "null".
        return StringResolver.decode("")
                + id
                + StringResolver.decode("")
                + key
                + "'"
                + StringResolver.decode("")
                + path
                + "'"
                + StringResolver.decode("")
                + timestamp
                + StringResolver.decode("")
                + size
                + StringResolver.decode("")
                + url
                + "'"
                + StringResolver.decode("")
                + fileName
                + "'"
                + StringResolver.decode("")
                + completed
                + "}";
    }

    @Override
    public int describeContents() {
        // Zero because the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeLong(id);
        dest.writeString(key);
        dest.writeString(path);
        dest.writeLong(timestamp);
        dest.writeLong(size);
        dest.writeString(url);
        dest.writeString(fileName);
        // Writes 1 for true and 0 for false, matching the int the Parcel constructor reads back.
        if(completed){
            dest.writeInt(1);
        }else{
            dest.writeInt(0);
        }
    }


    /**
     * Android looks up this static CREATOR field to rebuild records; newArray returns an array of
     * nulls of the requested length.
     */
    public static final Parcelable.Creator<CacheRecord> CREATOR =  new Parcelable.Creator<CacheRecord>() {

        @Override
        public CacheRecord createFromParcel(Parcel parcel) {
            return new CacheRecord(parcel);
        }

        @Override
        public CacheRecord[] newArray(int size) {
            return new CacheRecord[size];
        }
    };

    public boolean isCompleted() {
        return completed;
    }

    public long getSize() {
        return size;
    }


    public long getTimestamp() {
        return timestamp;
    }


    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }


    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSize(long size) {
        this.size = size;
    }


    public void setUrl(String url) {
        this.url = url;
    }



    /**
     * Reads the row at the cursor's current position and looks up each column by a name resolved
     * through StringResolver, so the cursor must already sit on a row.
     */
    public CacheRecord(Cursor cursor) {
        this.id = cursor.getLong(cursor
                .getColumnIndex(StringResolver
                        .decode("")));
        this.key = cursor.getString(cursor.getColumnIndex(StringResolver
                .decode("")));
        this.path = cursor
                .getString(cursor.getColumnIndex(StringResolver
                        .decode("")));
        this.timestamp = cursor
                .getLong(cursor.getColumnIndex(StringResolver.decode("")));
        this.size = cursor
                .getLong(cursor.getColumnIndex(StringResolver.decode("")));
        this.url = cursor
                .getString(cursor.getColumnIndex(StringResolver
                        .decode("")));
        this.fileName = cursor.getString(cursor
                .getColumnIndex(StringResolver.decode("")));
        // Any stored integer other than 1, such as 0 or 2, yields false.
        if(cursor
                .getInt(cursor.getColumnIndex(StringResolver.decode("")))==1){
            this.completed = true;
        }else{
            this.completed = false;
        }
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; reordering either side would
     * shift every later field onto the wrong value.
     */
    public CacheRecord(Parcel parcel) {
        this.id = parcel.readLong();
        this.key = parcel.readString();
        this.path = parcel.readString();
        this.timestamp = parcel.readLong();
        this.size = parcel.readLong();
        this.url = parcel.readString();
        this.fileName = parcel.readString();
        if(parcel.readInt()==1){
            this.completed = true;
        }else{
            this.completed = false;
        }
    }
}
