package com.belvino.batterysp.util;

/**
 * The personal info screen as its presenter sees it.
 */
public interface PersonalInfoView {
}
