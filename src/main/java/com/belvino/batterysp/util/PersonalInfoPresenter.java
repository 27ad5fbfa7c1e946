package com.belvino.batterysp.util;

/**
 * The personal info screen's presenter: the screen reads the user and the cache size itself.
 */
public class PersonalInfoPresenter {
}
