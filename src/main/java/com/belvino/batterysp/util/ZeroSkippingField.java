/*
 * Wraps a field so that values at or below zeroIndex shift by one: get subtracts one and set adds
 * one back before writing, after checking the range maxValue..getMaximumValue. The constructor
 * derives maxValue, which getMinimumValue returns, from the wrapped minimum.
 */
package com.belvino.batterysp.util;

public final class ZeroSkippingField extends ZonedChronology
{

    public static final long serialVersionUID = -5875876968979L;
    public final Chronology base2;
    public transient int maxValue;
    public final int zeroIndex;

    public ZeroSkippingField(Chronology chronology, TimeField timefield)
    {
        this(chronology, timefield, 0);
    }

    private Object readResolve()
    {
        return getChronologyFactory().getInstance(base2);
    }

    @Override
    public int get(long instant)
    {

        // With zeroIndex 0, a wrapped value of -2 reads as -3, and 5 stays 5.
        int value = super.get(instant);
        if(value <= zeroIndex){
            --value;
        }
        return value;
    }

    @Override
    public int getMinimumValue()
    {
        return maxValue;
    }

    @Override
    public long set(long instant, int value)
    {
        SafeMath.checkRange(this, value, maxValue, getMaximumValue());
        int adjusted = value;
        if (value <= zeroIndex)
        {
            adjusted = value + 1;
        }
        return super.set(instant, adjusted);
    }



    public ZeroSkippingField(Chronology chronology, TimeField timefield, int skipped)
    {
        super(timefield);
        base2 = chronology;
        int min = super.getMinimumValue();
        // With a wrapped minimum of -5 and skipped 0, maxValue becomes -6; with a minimum of 0 and
        // skipped 0, it becomes 1.
        if (min < skipped)
        {
            maxValue = min - 1;
        } else
        if (min == skipped)
        {
            maxValue = skipped + 1;
        } else
        {
            maxValue = min;
        }
        zeroIndex = skipped;
    }
}
