package com.util;

/**
 * Marks a screen that lays its content under a translucent status bar (AbstractBaseActivity).
 */
public interface StatusBarConfig {
}
