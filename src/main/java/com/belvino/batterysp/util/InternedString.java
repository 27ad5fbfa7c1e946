/*
 * Holds a string whose deserialized copy is swapped for the object KeyProvider.get returns for
 * that value.
 */
package com.belvino.batterysp.util;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class InternedString implements Logger3, Serializable {
    public static final long serialVersionUID = 7535258609338176893L;
    public String value;

    public String getValue() {
        return this.value;
    }

    /**
     * Serialization calls this after reading and returns its result in place of the fresh copy.
     */
    public Object readResolve() throws ObjectStreamException {
        return KeyProvider.get(getValue());
    }
}
