/*
 * Passes one fixed key and the caller's limit to ClickLimiter, so every caller counts against one
 * shared allowance.
 */
package com.helper;

import com.common.ClickLimiter;

/**
 * How often a day the result page may offer its reward: canShow(n) says yes the first n times a day.
 */
public final class ShowLimiter {

    public static boolean canShow(int timesPerDay) {
        return ClickLimiter.allowFor("show_limiter", timesPerDay);
    }
}
