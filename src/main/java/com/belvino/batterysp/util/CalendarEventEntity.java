/*
 * Room table row describing one calendar event, the calendar it belongs to and its reminder, with
 * every value other than the key held as a String. toString joins each field after a label from
 * StringResolver, closing each value with a quote and the whole text with a brace.
 */
package com.belvino.batterysp.util;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class CalendarEventEntity {
    /**
     * Room assigns a new value on insert when this is 0, so leave it unset for new rows.
     */
    @PrimaryKey(autoGenerate = true)
    public int rowId;
    public String title;
    public String description;
    public String location;
    public String organizer;
    public String timeZone;
    public String calendarOwner;
    /**
     * Times, duration and the all-day flag are kept as text, so turning them into numbers or
     * booleans is up to the code that reads them.
     */
    public String startTime;
    public String endTime;
    public String rrule;
    public String duration;
    public String allDay;
    public String lastDate;

    public String accessLevel;
    public String calendarId;
    public String reminderMethod;
    public String reminderMinutes;
    public String customAppPackage;
    public String syncId;
    public String calendarDisplayName;
    public String calendarColor;
    public String calendarAccountName;
    public String calendarAccountType;
    public String calendarTimeZone;
    public String note;

    @Override
    public String toString() {
        // Null fields appear as the text null between their label and closing quote; values are
        // not escaped, so a quote inside a value looks the same as the closing one.
        return  StringResolver.decode("")+rowId
                + StringResolver.decode("")+title+'\''
                + StringResolver.decode("")+description+'\''
                + StringResolver.decode("")+location+'\''
                + StringResolver.decode("")+organizer+'\''
                + StringResolver.decode("")+timeZone+'\''
                + StringResolver.decode("")+calendarOwner+'\''
                + StringResolver.decode("")+startTime+'\''
                + StringResolver.decode("")+endTime+'\''
                + StringResolver.decode("")+rrule+'\''
                + StringResolver.decode("")+duration+'\''
                + StringResolver.decode("")+allDay+'\''
                + StringResolver.decode("")+lastDate+'\''
                + StringResolver.decode("")+accessLevel+'\''
                + StringResolver.decode("")+calendarId+'\''
                + StringResolver.decode("")+reminderMethod+'\''
                + StringResolver.decode("")+reminderMinutes+'\''
                + StringResolver.decode("")+customAppPackage+'\''
                + StringResolver.decode("")+syncId+'\''
                + StringResolver.decode("")+calendarDisplayName+'\''
                + StringResolver.decode("")+calendarColor+'\''
                + StringResolver.decode("")+calendarAccountName+'\''
                + StringResolver.decode("")+calendarAccountType+'\''
                + StringResolver.decode("")+calendarTimeZone+'\''
                + StringResolver.decode("")+note+'\''
                +'}';
    }
}
