/*
 * Holds one task entry, built from a database Cursor row or passed between components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * so the two must change together. The PendingIntent travels only through the Parcel, and the
 * Cursor constructor leaves it null. The enabled flag is stored as an int in both the Parcel and
 * the Cursor form. toString omits it.
 */
package com.belvino.batterysp.util;

import android.app.PendingIntent;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class TaskRecord implements Parcelable {
    public long timestamp;
    public String title;
    public String packageName;
    public int count;
    public long interval;
    public PendingIntent intent;
    public String message;
    public boolean enabled;

    /**
     * Leaves every field at its default: zero, null or false.
     */
    public TaskRecord(){}

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return  StringResolver.decode("") + timestamp + '\'' +
                StringResolver.decode("") + title + '\'' +
                StringResolver.decode("") + packageName + '\'' +
                StringResolver.decode("") + count +
                StringResolver.decode("") + interval +
                StringResolver.decode("") + intent +
                StringResolver.decode("") + message + '\'' +
                '}';
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild TaskRecord instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<TaskRecord> CREATOR = new Parcelable.Creator<TaskRecord>(){

        @Override
        public TaskRecord createFromParcel(Parcel source) {
            return new TaskRecord(source);
        }

        @Override
        public TaskRecord[] newArray(int size) {
            return new TaskRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeLong(timestamp);
        dest.writeString(title);
        dest.writeString(packageName);
        dest.writeInt(count);
        dest.writeLong(interval);
        // The caller's write flags are passed through, so the nested PendingIntent is written
        // under the same flags.
        dest.writeParcelable(intent,flag);
        dest.writeString(message);
        // Written as 1 or 0 to match the check in the Parcel constructor, where only 1 reads back
        // as true.
        if (enabled) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
    }

    public long getInterval() {
        return interval;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public TaskRecord(Cursor c){
        // getColumnIndex gives -1 for an absent column. Every named column must be in the cursor's
        // projection for these reads to succeed.
        timestamp = c.getLong(c.getColumnIndex(StringResolver.decode("")));
        title = c.getString(c.getColumnIndex(StringResolver.decode("")));
        packageName = c.getString(c.getColumnIndex(StringResolver.decode("")));
        count = c.getInt(c.getColumnIndex(StringResolver.decode("")));
        interval = c.getLong(c.getColumnIndex(StringResolver.decode("")));
        message = c.getString(c.getColumnIndex(StringResolver.decode("")));
        // Only the exact value 1 enables the task. A stored 0, 2 or -1 all read as false.
        int i = c.getInt(c.getColumnIndex(StringResolver.decode("")));
        if (i == 1){
            enabled = true;
        }else {
            enabled = false;
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public PendingIntent getIntent() {
        return intent;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIntent(PendingIntent intent) {
        this.intent = intent;
    }

    public TaskRecord(Parcel parcel){
        timestamp = parcel.readLong();
        title = parcel.readString();
        packageName = parcel.readString();
        this.count = parcel.readInt();
        interval = parcel.readLong();
        // The PendingIntent class loader is supplied so readParcelable can instantiate the nested
        // object.
        intent = parcel.readParcelable(PendingIntent.class.getClassLoader());
        message = parcel.readString();
        int i = parcel.readInt();
        if (i == 1){
            enabled = true;
        }else {
            enabled = false;
        }
    }
}
