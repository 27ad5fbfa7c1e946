/*
 * A single check that decides whether a given BaseCallback is accepted.
 */
package com.belvino.batterysp.util;

public interface PermissionFilter {

    boolean accept(final BaseCallback callback);

}
