package com.belvino.batterysp.util;

import kotlin.SinceKotlin;

public class TypeNameResolver {
    public static final String PREFIX = StringDecoder.decode("");

    @SinceKotlin(
            version = "1.1"
    )
    public String resolveName(LambdaBase lambda) {
        return resolveName(((TypedFunction) lambda));
    }

    @SinceKotlin(
            version = "1.3"
    )
    public String resolveName(TypedFunction lambda) {
        String className = lambda.getClass().getGenericInterfaces()[0].toString();
        return className.startsWith(PREFIX) ? className.substring(PREFIX.length()) : className;
    }

}
