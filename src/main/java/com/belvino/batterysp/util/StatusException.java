/*
 * Checked exception that carries a numeric status code and an arbitrary body, both shown by
 * toString.
 */
package com.belvino.batterysp.util;

public class StatusException extends Exception
{

    public static final long serialVersionUID = 1L;
    public int code;
    public Object body;

    public StatusException(int code, Object body)
    {
        this.code = code;
        this.body = body;
    }

    @Override
    public String toString()
    {
        return KeyProvider.get("") + code + KeyProvider.get("") + body + "}";
    }
}
