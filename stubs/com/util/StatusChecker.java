package com.util;

import com.belvino.batterysp.util.ErrorCode;
import com.belvino.batterysp.util.Sdk;

/**
 * Stand-in for the coin server's task status (not rebuilt): nobody is signed in, so every task's status is
 * "not signed in".
 */
public final class StatusChecker {
    public static final StatusChecker instance = new StatusChecker();

    public ErrorCode getStatus(String taskKey) {
        return new ErrorCode(Sdk.NOT_SIGNED_IN, "not signed in");
    }
}
