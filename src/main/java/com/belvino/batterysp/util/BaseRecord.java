/*
 * Abstract base for records rebuilt from JSON. parse reads a kind string, looks up a prototype for
 * that kind in TypeRegistry.registry, clones it and lets readFields fill the copy. readFields here
 * sets updatedAt from the JSON and resets every other field to zero or null, and subclasses can
 * override it. toString puts together getKind (plus the class name when they differ), getFullPath,
 * the location cut at a marker, and updatedAt.
 */
package com.belvino.batterysp.util;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public abstract class BaseRecord implements Cloneable {

    /**
     * SimpleDateFormat is not thread-safe, so this one shared static instance needs outside
     * synchronization if several threads use it.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(MessageDigestLock.decode(""), Locale.US);

    public String location;
    public int status;
    public long modifiedAt;
    public long updatedAt;
    public String summary;
    public String description;

    public long createdAt;
    public long duration;

    public BaseRecord() {
        // A zero argument makes setTimestamp use the current clock, so every new record starts
        // with updatedAt set to its creation time.
        setTimestamp(0);
    }


    public String getFullPath() {
        return TextBuilders.newBuilder(MessageDigestLock.decode("")).append(location).toString();
    }


    public void setTimestamp(long timestamp) {
        this.updatedAt = timestamp == 0 ? System.currentTimeMillis() : timestamp;
    }

    @NonNull
    public BaseRecord readFields(@NonNull JSONObject obj) {
        // A missing key yields 0 here, and unlike setTimestamp, readFields keeps that 0 rather
        // than replacing it with the current time.
        updatedAt = obj.optLong(MessageDigestLock.decode(""), 0);
        createdAt = 0;
        duration = 0;
        status = 0;
        modifiedAt = 0;
        location = null;
        summary = null;
        description = null;
        return this;
    }


    @NonNull
    public abstract String getKind();


    @NonNull
    @Override
    public String toString() {
        String kind = getKind();
        // The check ignores case, so a kind that matches the simple class name in all but case
        // adds no class-name suffix.
        if (!getClass().getSimpleName().equalsIgnoreCase(kind)) {
            kind = kind + MessageDigestLock.decode("") + getClass().getSimpleName();
        }
        String location ;
        if (this.location != null) {
            // Only the part of location before the first occurrence of the marker is kept; without
            // a marker the whole value is used.
            int q = this.location.indexOf(MessageDigestLock.decode(""));
            if (q >= 0) {
                location = this.location.substring(0, q);
            } else {
                location = this.location;
            }
        } else {
            location = MessageDigestLock.decode("");
        }
        return MessageDigestLock.decode("") + kind
                + MessageDigestLock.decode("") + getFullPath()
                + MessageDigestLock.decode("") + location
                + MessageDigestLock.decode("") + updatedAt
                + MessageDigestLock.decode("");
    }


    public static BaseRecord parse(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            String kind = jsonObject.optString(MessageDigestLock.decode(""), "");

            // If the lookup gives null for an unknown kind, the clone call throws, and the catch
            // below logs it and returns null.
            BaseRecord re = TypeRegistry.registry.get(kind);
            // Cloning leaves the registered prototype untouched; readFields fills the shallow
            // copy, and that copy is what callers receive.
            return re.clone().readFields(jsonObject);
        } catch (Throwable t) {
            Log2.log(MessageDigestLock.decode(""), t);
            return null;
        }
    }

    @Override
    public BaseRecord clone() {
        try {
            return (BaseRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            Log2.log(MessageDigestLock.decode(""), e);
        }
        // Reached only when cloning is refused, so callers of clone can receive null.
        return null;
    }
}
