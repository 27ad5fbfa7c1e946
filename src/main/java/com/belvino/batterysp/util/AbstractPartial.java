/*
 * Base for a Partial whose fields are reached by index: subclasses supply getFieldInternal, and
 * getField and getFieldType derive from it through the current chronology. Equality needs the same
 * size, the same value and field type at each index, and equal chronologies. Ordering compares
 * values index by index, but only once both sides have the same size and field types.
 */
package com.belvino.batterysp.util;

public abstract class AbstractPartial
        implements Partial, Comparable<Partial>
{

    /**
     * Must return the field at index i for the given chronology; getField and getFieldType both
     * depend on it.
     */
    public abstract TimeField getFieldInternal(int i, Chronology chronology);

    @Override
    public FileCategory getFieldType(int index)
    {
        return getFieldInternal(index, getChronology()).getType();
    }

    @Override
    public boolean equals(Object partial)
    {
        if(this == partial)
            return true;
        if(!(partial instanceof Partial))
            return false;
        Partial other = (Partial)partial;
        if(size() != other.size())
            return false;
        int size = size();
        // Field types are compared by reference, so equal partials must share the same type
        // instances.
        for(int i = 0; i < size; i++)
            if(getValue(i) != other.getValue(i) || getFieldType(i) != other.getFieldType(i))
                return false;

        return SafeMath.equalsNullSafe(getChronology(), other.getChronology());
    }

    @Override
    public int hashCode()
    {
        int size = size();
        int total = 157;
        for(int i = 0; i < size; i++)
            total = ((total * 23 + getValue(i)) * 23 + getFieldType(i).hashCode());

        return total + getChronology().hashCode();
    }

    public boolean isBefore(Partial partial)
    {
        if(partial == null)
            throw new IllegalArgumentException(StringResolver.decode(""));
        else
            return compareTo(partial) < 0;
    }

    @Override
    public TimeField getField(int index)
    {
        return getFieldInternal(index, getChronology());
    }

    public int compareTo(Partial partial)
    {
        if(this == partial)
            return 0;
        // Partials of different shape cannot be ordered, so a size or field-type mismatch throws
        // instead of returning a result.
        if(size() != partial.size())
            throw new ClassCastException(StringResolver.decode(""));
        int size = size();
        for(int i = 0; i < size; i++)
            if(getFieldType(i) != partial.getFieldType(i))
                throw new ClassCastException(StringResolver.decode(""));

        size = size();
        // The first differing value decides: values (2, 5) against (2, 7) tie at index 0 and give
        // -1 at index 1.
        for(int i = 0; i < size; i++)
        {
            if(getValue(i) > partial.getValue(i))
                return 1;
            if(getValue(i) < partial.getValue(i))
                return -1;
        }

        return 0;
    }

    public boolean isAfter(Partial partial)
    {
        if(partial == null)
            throw new IllegalArgumentException(StringResolver.decode(""));
        else
            return compareTo(partial) > 0;
    }
}
