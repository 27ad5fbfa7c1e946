package com.belvino.batterysp.util;

public class PresetNamedValue implements NamedValue {
    static {
        StringResolver.decode("");
    }

    public final String name;

    public PresetNamedValue() {
        name = StringResolver.decode("");
    }

    @Override
    public String getName() {
        return name;
    }
}
