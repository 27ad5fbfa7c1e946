/*
 * Holds one barrage piece as three public strings with plain getters; nothing here checks them, so
 * any may be null.
 */
package com.belvino.batterysp.util;

/**
 * One piece of a scrolling (barrage) message: its kind, its text and its text colour (hex, without '#').
 */
public class BarrageItem {
    public String type;
    public String text;
    public String color;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }
}
