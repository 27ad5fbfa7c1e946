package com.belvino.batterysp.util;

/** The signature of a traced member. */
public interface MethodSpec {
}
