/*
 * getTarget gives the object the call was made on; Handle declares no members.
 */
package com.belvino.batterysp.util;

/** A call of a traced method: the object it was made on; Handle describes the method. */
public interface JoinPoint {

    Object getTarget();

    /** The static description of a traced method. */
    interface Handle {
    }
}
