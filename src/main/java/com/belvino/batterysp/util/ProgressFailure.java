package com.belvino.batterysp.util;

/**
 * Only named as a type so far (field, parameter or return type); no member of it is used.
 */
public class ProgressFailure {
}
