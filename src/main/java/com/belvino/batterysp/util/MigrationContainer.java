package com.belvino.batterysp.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The migrations of a database by version, and the chain of them that leads from one version to another. */
public class MigrationContainer {

    /** start version -> (end version -> migration) */
    public final Map<Integer, TreeMap<Integer, Migration>> migrations = new TreeMap<>();

    public void addMigrations(Migration... added) {
        for (Migration migration : added) {
            TreeMap<Integer, Migration> targets = migrations.get(migration.startVersion);
            if (targets == null) {
                targets = new TreeMap<>();
                migrations.put(migration.startVersion, targets);
            }
            targets.put(migration.endVersion, migration);
        }
    }

    /**
     * The migrations to run, in order, to go from start to end, each step as long as it may be without going
     * past end; null when there is no such chain.
     */
    public List<Migration> findMigrations(int start, int end) {
        if (start == end) {
            return Collections.emptyList();
        }
        boolean up = end > start;
        List<Migration> result = new ArrayList<>();
        int current = start;
        while (up ? current < end : current > end) {
            TreeMap<Integer, Migration> targets = migrations.get(current);
            if (targets == null) {
                return null;
            }
            Migration step = null;
            for (Integer target : up ? targets.descendingKeySet() : targets.navigableKeySet()) {
                if (up ? target <= end && target > current : target >= end && target < current) {
                    step = targets.get(target);
                    break;
                }
            }
            if (step == null) {
                return null;
            }
            result.add(step);
            current = step.endVersion;
        }
        return result;
    }
}
