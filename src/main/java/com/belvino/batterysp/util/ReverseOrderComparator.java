package com.belvino.batterysp.util;

import java.util.Comparator;

public class ReverseOrderComparator implements Comparator<TaskRecord> {
    @Override
    public int compare(TaskRecord entry1, TaskRecord entry2) {
        return -Long.valueOf(entry1.getInterval()).compareTo(entry2.getInterval());
    }
}
