package com.belvino.batterysp.util;

/**
 * The draw's status as the coin server reports it (the server is not rebuilt: see DrawReport).
 */
public class GameStatusInfo extends ProgressResult {
}
