package com.belvino.batterysp.util;

public class ChronologyBase
{

    public ChronologyBase()
    {
    }

    public String getId()
    {
        throw null;
    }

    public boolean isFixed()
    {
        throw null;
    }

    public boolean isSupported()
    {
        throw null;
    }

    public ZoneInfo getTimeZone(){
        throw null;
    }

    public Marker2 getFieldType() {
        throw null;
    }

    public Formatter getFormatter() {
        throw null;
    }

    public RuleSet getRules() {
        throw null;
    }

    public boolean isLenient() {
        throw null;
    }
}
