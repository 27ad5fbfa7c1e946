/*
 * Named, serializable set of TypeEnum segments, with two shared instances built on demand. The
 * default holds TypeEnum.getType6() and the alternate holds TypeEnum.getType5(). Equality and
 * hashing look only at the segments, so two sets with different names but equal segment arrays
 * compare equal.
 */
package com.belvino.batterysp.util;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class KeySet implements Serializable {
    public static final long serialVersionUID = 2274324892792009998L;

    static {
        new HashMap<>(32);
    }
    public static KeySet ALTERNATE_SET;
    public static KeySet DEFAULT_SET;
    public final String name;
    public final TypeEnum[] segments;

    // The index table is accepted but not stored.
    public KeySet(String name, TypeEnum[] segments, int[] indexSegment) {
        this.name = name;
        this.segments = segments;
    }

    public static KeySet getDefault() {
        // Built on the first call and stored in the static field; later calls return that stored
        // object.
        KeySet instance = DEFAULT_SET;
        if (instance == null) {
            instance = new KeySet(StringResolver.decode(""), new TypeEnum[]{TypeEnum.getType6()},
                    new int[]{-1, -1, 0, -1, -1, -1, -1, -1});
            DEFAULT_SET = instance;
        }
        return instance;
    }

    public static KeySet getAlternate() {
        KeySet instance = ALTERNATE_SET;
        if (instance == null) {
            instance = new KeySet(StringResolver.decode(""), new TypeEnum[]{TypeEnum.getType5()},
                    new int[]{-1, 0, -1, -1, -1, -1, -1, -1});
            ALTERNATE_SET = instance;
        }
        return instance;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (!(o instanceof KeySet)) {
            return false;
        }
        KeySet that = (KeySet) o;

        // Arrays.equals compares position by position with each element's equals, so order
        // matters.
        if (!Arrays.equals(segments, that.segments)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Sums the element hashes, so order does not change the result; arrays that are equal
        // always give equal sums, which keeps this consistent with equals.
        int hashCode = 0;
        for (int i = 0; i < segments.length; i++) {
            hashCode += segments[i].hashCode();
        }
        return hashCode;
    }

    @Override
    public String toString() {
        return StringResolver.decode("") + getName() + StringResolver.decode("");
    }
}
