package com.persistence;

import com.belvino.batterysp.util.Database2;

import java.util.Arrays;
import java.util.List;

/**
 * The tables of a database whose changes its observers would be told of.
 */
public class InvalidationTracker {
    public final Database2 database;
    public final List<String> tableNames;

    public InvalidationTracker(Database2 database, String... tableNames) {
        this.database = database;
        this.tableNames = Arrays.asList(tableNames);
    }
}
