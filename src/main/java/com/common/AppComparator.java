package com.common;

import com.belvino.batterysp.util.TimelineItem;

import java.util.Comparator;

/**
 * The order the app manager first lists the installed apps in: the apps' own order (by their key).
 */
public class AppComparator implements Comparator<TimelineItem> {

    @Override
    public int compare(TimelineItem i0, TimelineItem i1) {
        return i0.compareTo(i1);
    }
}
