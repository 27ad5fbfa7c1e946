package com.necer.view;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ncalendar library's CalendarView (the library is not served): one page of days, which a
 * calendar painter draws on.
 */
public class CalendarView extends View {

    public CalendarView(Context context) {
        super(context);
    }
}
