/*
 * An immutable reward record with two constructors: one takes a source and is never doubled, the
 * other takes the doubled flag and leaves source null.
 */
package com.belvino.batterysp.util;

/**
 * A coin reward to show in GoldCoinDialog: the coins, where they came from, whether they are already doubled,
 * and the task's action code.
 */
public class TrackFlags {
    public final int coins;
    public final String source;
    public final boolean doubled;
    public final int action;

    public TrackFlags(int coins, String source, int action) {
        this.coins = coins;
        this.source = source;
        this.doubled = false;
        this.action = action;
    }

    public TrackFlags(int coins, boolean doubled, int action) {
        this.coins = coins;
        // source is always null on this path, so readers must handle a null source.
        this.source = null;
        this.doubled = doubled;
        this.action = action;
    }
}
