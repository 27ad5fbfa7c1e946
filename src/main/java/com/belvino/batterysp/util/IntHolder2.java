package com.belvino.batterysp.util;

public class IntHolder2 {
    public int value;

    public IntHolder2(int v) {
        value = v;
    }

    public int getValue() {
        return value;
    }
}
