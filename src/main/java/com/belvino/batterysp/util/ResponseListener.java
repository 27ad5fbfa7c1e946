/*
 * Single-method callback that passes one CalendarDate to its implementer.
 */
package com.belvino.batterysp.util;

/**
 * 响应监听器
 */
public interface ResponseListener {
    void onResponse(CalendarDate calendarDate);
}
