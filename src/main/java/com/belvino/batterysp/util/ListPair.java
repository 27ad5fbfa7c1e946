/*
 * Pairs two AppInfo lists; the constructor and setFirst store the given lists as they are, and
 * only the first list has a setter.
 */
package com.belvino.batterysp.util;

import java.util.List;

public class ListPair {

    public List<AppInfo> first;
    public List<AppInfo> second;

    public ListPair(List<AppInfo> first, List<AppInfo> second) {
        this.first = first;
        this.second = second;
    }

    public void setFirst(List<AppInfo> first) {
        this.first = first;
    }

    public List<AppInfo> getFirst() {
        return first;
    }

    public List<AppInfo> getSecond() {
        return second;
    }
}
