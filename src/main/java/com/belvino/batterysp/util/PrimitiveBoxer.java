/*
 * Wraps primitives in new wrapper objects through explicit constructors, so each call returns a
 * distinct instance rather than one reused from a cache. Comparing two results with == is
 * therefore false even for equal values.
 */
package com.belvino.batterysp.util;

public final class PrimitiveBoxer {

    public static Object box(int intVal) {
        Integer i = new Integer(intVal);
        return i;
    }

    public static Object box(long longVal) {
        Long l = new Long(longVal);
        return l;
    }

    public static Object box(float floatVal) {
        Float f = new Float(floatVal);
        return f;
    }

    public static Object box(double doubleVal) {
        Double d = new Double(doubleVal);
        return d;
    }

    public static Object box(boolean boolVal) {
        Boolean b = new Boolean(boolVal);
        return b;
    }



}
