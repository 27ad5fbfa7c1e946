/*
 * A plain data holder with public fields and getters only; nothing here fills or checks it, so the
 * values are 0 and null until whoever creates it assigns them.
 */
package com.belvino.batterysp.util;

/**
 * A reward task (red packet) as the coin server describes it: its key, type, how many times it may be done
 * a day and the channel it is offered on.
 */
public class RedPackageInfo {
    public String key;
    public int type;
    public int count;
    public String channel;

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getChannel() {
        return channel;
    }
}
