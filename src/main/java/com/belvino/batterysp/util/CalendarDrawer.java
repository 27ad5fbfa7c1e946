/*
 * Contract for painting one calendar cell. Each method receives a canvas and the cell rectangle
 * for a CalendarDate, and the list variants also get a list of dates for the day, selection and
 * decoration passes. drawWithView additionally passes the calendar view and its size.
 */
package com.belvino.batterysp.util;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.necer.view.CalendarView;

import java.util.List;

public interface CalendarDrawer {


    void drawWithView(CalendarView view, Canvas canvas, RectF rectF, CalendarDate currDate, int mWidth, int mHeight);

    void drawDay(Canvas canvas, RectF rectF, CalendarDate currDate);

    void drawDays(Canvas canvas, RectF rectF, CalendarDate currDate, List<CalendarDate> listDate);

    void drawSelected(Canvas canvas, RectF rectF, CalendarDate currDate, List<CalendarDate> listDate);

    void drawDecorations(Canvas canvas, RectF rectF, CalendarDate currDate, List<CalendarDate> listDate);
}
