/*
 * A MetaBox subclass with a fixed size of 4 that hands reading and writing to the inherited
 * parseFields and writeFields. At class load it builds a JoinPoint.Handle through ReflectUtil. Its
 * toString creates a join point for this object and dispatches it before returning a decoded
 * string.
 */
package com.belvino.batterysp.util;

import java.nio.ByteBuffer;

public class ByteBufferMessage extends MetaBox {
    public static JoinPoint.Handle decoderConfig;

    static {
        StringResolver.decode("");
        initTypes();
    }

    public ByteBufferMessage() {
        super(StringResolver.decode(""));
    }

    public static void initTypes() {
        ReflectUtil reflectUtil = new ReflectUtil(StringResolver.decode(""), ByteBufferMessage.class);
        // Built once at class load and shared by every toString call.
        decoderConfig = reflectUtil.createHandle(StringResolver.decode(""), reflectUtil.parseSignature(StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), "", "", "", StringResolver.decode("")), 51);
    }

    @Override
    public long getSize() {
        // Constant size that does not depend on any field content.
        return 4;
    }

    @Override
    public void readFrom(ByteBuffer byteBuffer) {
        parseFields(byteBuffer);
    }

    @Override
    public String toString() {
        // toString has a side effect: it dispatches a join point on every call.
        JoinPoint tracePoint = ReflectUtil.createInvocation(decoderConfig, this, this);
        Dispatcher.getInstance().dispatch(tracePoint);
        return StringResolver.decode("");
    }

    @Override
    public void writeTo(ByteBuffer byteBuffer) {
        writeFields(byteBuffer);
    }
}
