/*
 * One value for each kind of tile, in a fixed order.
 */
package com.belvino.batterysp.util;

/**
 * What a FlippableView tile of the feature grid opens.
 */
public enum FlippableType {
    CPU_COOL, JUNK_CLEAN, WECHAT_CLEAN, BOOST, DEEP_CLEAN, BATTERY, SOFT_MANAGE, BIG_FILE, NOTIFICATION, QQ_CLEAN,
    VIRUS_KILL, SHORT_VIDEO_A, SHORT_VIDEO_B, VIDEO_COMPRESS, SOFT_MANAGE_SHORTCUT, NEWS, LOOK_PHOTO, EVENT_SHOW,
    TEST_START, CALENDAR
}
