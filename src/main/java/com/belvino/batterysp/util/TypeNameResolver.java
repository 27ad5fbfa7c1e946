/*
 * Builds a name for a Kotlin function object from the first generic interface its class
 * implements, trimming PREFIX when the text starts with it.
 */
package com.belvino.batterysp.util;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.FunctionBase;

public class TypeNameResolver {
    public static final String PREFIX = StringDecoder.decode("");

    @SinceKotlin(
            version = "1.1"
    )
    public String resolveName(LambdaBase lambda) {
        // The cast throws ClassCastException if the lambda is not also a FunctionBase.
        return resolveName(((FunctionBase) lambda));
    }

    @SinceKotlin(
            version = "1.3"
    )
    public String resolveName(FunctionBase lambda) {
        // Index 0 throws ArrayIndexOutOfBoundsException when the class implements no interface.
        String className = lambda.getClass().getGenericInterfaces()[0].toString();
        return className.startsWith(PREFIX) ? className.substring(PREFIX.length()) : className;
    }

}
