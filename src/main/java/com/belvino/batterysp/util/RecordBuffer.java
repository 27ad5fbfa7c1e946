/*
 * Static buffers of records and tags shared across threads, each guarded by locking on the list
 * itself. drainRecords copies out and empties the record list in one locked step.
 */
package com.belvino.batterysp.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

public class RecordBuffer {

    public static final LinkedList<BaseRecord> records = new LinkedList<>();
    public static final LinkedList<String> tags = new LinkedList<>();

    public static int drainRecords(ArrayList<BaseRecord> list) {
        synchronized (records) {
            // The size is taken under the same lock as the copy and clear, so it matches exactly
            // what was moved.
            int size = records.size();
            list.addAll(records);
            records.clear();
            return size;
        }
    }

    public static void addRecord(BaseRecord record) {
        synchronized (records) {
            // Drops one oldest record only when the list holds more than 300, so it can reach 301
            // after the add.
            if (records.size() > 300) {
                records.poll();
            }
            records.add(record);
        }
    }

    public static void addTags(String[] values) {
        synchronized (tags) {
            // Trimming runs before the batch is added, so a large batch can push the list well
            // past 300 until the next call.
            while (tags.size() > 300) {
                tags.poll();
            }
            tags.addAll(Arrays.asList(values));
        }
    }
}
