package com.belvino.batterysp.util;

public class PresetNamedValue extends NamedValue {
    static {
        StringResolver.decode("");
    }

    public PresetNamedValue() {
        super(StringResolver.decode(""));
    }
}
