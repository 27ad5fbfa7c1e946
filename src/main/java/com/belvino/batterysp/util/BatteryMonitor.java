/*
 * Shared holder of the lucky draw's counters. Every method that touches state is synchronized on
 * the instance, so any thread sees consistent values. refresh starts the daily counts afresh when
 * the day of year changes. record adds a part prize, and addChances adds draws. getPartProgress
 * and getRate both return level, and sign-in days come from DayCounter, not from this object.
 */
package com.belvino.batterysp.util;

import java.util.Calendar;

/**
 * The lucky draw's state: the draws left, the phone parts collected (out of 10; a draw may not take them past
 * 9.9), how many part prizes were given, the day's part prizes and draws earned, and the sign-in days (kept by
 * {@link DayCounter}).
 * {@code instance} and {@code monitor} are the same holder.
 */
public class BatteryMonitor {
    public static final BatteryMonitor instance = new BatteryMonitor();
    public static final BatteryMonitor monitor = instance;

    /**
     * refresh never touches chances, so unused draws carry over to the next day; only reset zeroes
     * them.
     */
    private int chances;
    private double level;
    private int levelIndex;
    private int freeCount;
    private int shareCount;
    /**
     * -1 is never a day of year (1..366), so the first refresh always resets the daily counts.
     */
    private int day = -1;

    public synchronized void reset() {
        chances = 0;
        level = 0;
        levelIndex = 0;
        freeCount = 0;
        shareCount = 0;
        day = -1;
    }

    public synchronized void setLevel(double level) {
        this.level = level;
    }

    public synchronized double getLevel() {
        return level;
    }

    /**
     * Not synchronized itself, but getLevel is.
     */
    public double getPartProgress() {
        return getLevel();
    }

    public double getRate() {
        return getLevel();
    }

    public synchronized int getLevelIndex() {
        return levelIndex;
    }

    /** Starts the day's draw counts afresh when the day has changed. */
    public synchronized void refresh() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (today != day) {
            day = today;
            freeCount = 0;
            shareCount = 0;
        }
    }

    /** Adds a part prize of the given size. */
    public synchronized void record(double part) {
        // For example, level 2.5 and record(0.3) give 2.8, and levelIndex and freeCount each go up
        // by 1; nothing here bounds level.
        level += part;
        levelIndex++;
        freeCount++;
    }

    public synchronized int getChances() {
        return chances;
    }

    public synchronized void addChances(int count) {
        chances += count;
        // shareCount also counts the draws added today and is zeroed by refresh, while chances
        // keeps them.
        shareCount += count;
    }

    public synchronized int getFreeCount() {
        return freeCount;
    }

    public synchronized int getShareCount() {
        return shareCount;
    }

    public int getSignDays() {
        return DayCounter.getCount(DayCounter.KEY_SIGNED_DAYS);
    }
}
