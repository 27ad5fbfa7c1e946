package com.belvino.batterysp.util;

/** The signature of a traced method. */
public interface SignatureInfo extends MethodSpec {
}
