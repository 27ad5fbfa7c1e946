/*
 * Data holder with a label, a count, and a detail whose data field is a Child type with no
 * members, each exposed through a getter.
 */
package com.belvino.batterysp.util;

public class ValueBean {

    public String label;
    public int count;
    public Detail detail;

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        public Child data;

        public Child getData() {
            return data;
        }

        public static class Child {
        }
    }
}
