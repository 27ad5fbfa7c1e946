/*
 * Implementations return the matching record, or null when there is none, as ItemDao does.
 */
package com.belvino.batterysp.util;

/**
 * The almanac's queries: the record of one day.
 */
public interface ItemQuery {
    CalendarEventEntity findByKey(String day);
}
