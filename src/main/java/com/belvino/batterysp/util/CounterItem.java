/*
 * Record that holds one long counter. readFields only logs and leaves value untouched, and
 * getFullPath returns value as decimal text, so 42 gives "42".
 */
package com.belvino.batterysp.util;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class CounterItem extends BaseRecord
{

    public long value;

    public CounterItem()
    {
    }

    @Override
    public BaseRecord readFields(@NonNull JSONObject json)
    {
        Log2.log(Const.get(""), null);
        return this;
    }

    @Override
    public String getFullPath()
    {
        return String.valueOf(value);
    }

    @Override
    @NonNull
    public String getKind()
    {
        return Const.get("");
    }
}
