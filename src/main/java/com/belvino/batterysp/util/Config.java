/*
 * Plain mutable holder of settings with no behavior: twelve float scales, a label, twenty-one int
 * indexes, seven counts and five boolean flags, all public and read or written directly by
 * callers.
 */
package com.belvino.batterysp.util;

/**
 * Unset fields keep Java defaults, so a fresh instance has zero scales, indexes and counts, false
 * flags and a null label; callers must fill it before use.
 */
public class Config {
    public float scale0;

    public float scale1;

    public float scale2;

    public float scale3;

    public float scale4;

    public float scale5;

    public float scale6;

    public float scale7;

    public float scale8;

    public float scale9;

    public float scale10;

    public float scale11;

    public String label;

    public int index0;

    public int index1;

    public int index2;

    public int index3;

    public int index4;

    public int index5;

    public int index6;

    public int index7;

    public int index8;

    public int index9;

    public int index10;

    public int index11;

    public int index12;

    public int index13;

    public int index14;

    public int index15;

    public int index16;

    public int index17;

    public int index18;

    public int index19;

    public int index20;

    public int count0;

    public int count1;

    public int count2;

    public int count3;

    public int count4;

    public int count5;

    public int count6;

    public boolean enabled0;

    public boolean enabled1;

    public boolean enabled2;

    public boolean enabled3;

    public boolean enabled4;
}
