/*
 * Wraps the UTC chronology's millis field and passes most operations straight to that delegate,
 * but reports magnitudes as non-negative and a minimum value of 0. addSigned range-checks the
 * amount, then flips its sign when the delegate's magnitude at that instant is negative, so the
 * shift follows the instant's direction. The static block builds one shared INSTANCE.
 */
package com.belvino.batterysp.util;

public class ChronologyDurationField extends DelegatingTimeField
{

    public static final TimeField INSTANCE;

    public ChronologyDurationField()
    {
        super(CalendarChronology.getUtcInstance().getMillisField(), FileCategory.getCategory2());
    }

    @Override
    public int getMagnitude(long instant)
    {
        // Absolute value of the delegate's reading: for example, -3 is returned as 3 and 5 stays
        // 5.
        int magnitude = getDelegate().getMagnitude(instant);
        if (magnitude < 0)
        {
            return -magnitude;
        } else
        {
            return magnitude;
        }
    }

    @Override
    public DurationField getDurationType()
    {
        return CalendarChronology.getUtcInstance().getDurationField();
    }

    @Override
    public int getMinimumValue()
    {
        return 0;
    }

    @Override
    public long roundFloor(long instant)
    {
        return getDelegate().roundFloor(instant);
    }

    @Override
    public long getDifferenceMillis(long instant, long other)
    {
        return getDelegate().getDifferenceMillis(instant, other);
    }

    @Override
    public int compareDelta(long instant, long other)
    {
        return getDelegate().compareDelta(instant, other);
    }

    @Override
    public long roundCeiling(long instant)
    {
        return getDelegate().roundCeiling(instant);
    }

    @Override
    public long addValue(long instant, int value)
    {
        return getDelegate().addValue(instant, value);
    }

    @Override
    public long getUnitMillis(long instant)
    {
        return getDelegate().getUnitMillis(instant);
    }

    @Override
    public int getFieldCount()
    {
        return getDelegate().getFieldCount();
    }

    @Override
    public long addSigned(long instant, int value)
    {
        // SafeMath fails the call when value lies outside 0..getFieldCount(), before any sign is
        // chosen.
        SafeMath.checkRange(this, value, 0, getFieldCount());
        TimeField timefield = getDelegate();
        int signed;
        // Reads the delegate's raw magnitude rather than this class's absolute one, so a negative
        // reading turns a value of 4 into -4 before super.addSigned runs.
        if (timefield.getMagnitude(instant) < 0)
        {
            signed = -value;
        } else
        {
            signed = value;
        }
        return super.addSigned(instant, signed);
    }

    @Override
    public long getDifferenceLong(long instant, long other)
    {
        return getDelegate().getDifferenceLong(instant, other);
    }

    static 
    {
        INSTANCE = new ChronologyDurationField();
    }
}
