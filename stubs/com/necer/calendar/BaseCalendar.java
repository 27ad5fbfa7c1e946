package com.necer.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Stand-in for the ncalendar library's BaseCalendar (the library is not served): the paged month or week view
 * the calendar callbacks name as their source.
 */
public class BaseCalendar extends ViewPager {

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
