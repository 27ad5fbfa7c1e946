/*
 * Leaves a signature's text form to subclasses, which build it with the formatter passed in.
 */
package com.belvino.batterysp.util;

/** A signature that writes itself as text the way the given formatter says. */
public abstract class BasicMethodSpec implements MethodSpec {

    public abstract String format(SignatureFormatter formatter);
}
