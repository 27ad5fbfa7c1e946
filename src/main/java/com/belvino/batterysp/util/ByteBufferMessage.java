package com.belvino.batterysp.util;

import java.nio.ByteBuffer;

public class ByteBufferMessage extends MetaBox {
    public static TracePoint.Handle decoderConfig;

    static {
        StringResolver.decode("");
        initTypes();
    }

    public ByteBufferMessage() {
        super(StringResolver.decode(""));
    }

    public static void initTypes() {
        ReflectUtil reflectUtil = new ReflectUtil(StringResolver.decode(""), ByteBufferMessage.class);
        decoderConfig = reflectUtil.findMethod(StringResolver.decode(""), reflectUtil.parseSignature(StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), "", "", "", StringResolver.decode("")), 51);
    }

    @Override
    public long headerSize() {
        return 4;
    }

    @Override
    public void readBuffer(ByteBuffer byteBuffer) {
        parseFields(byteBuffer);
    }

    @Override
    public String toString() {
        TracePoint tracePoint = ReflectUtil.invoke(decoderConfig, this, this);
        Dispatcher.getInstance().dispatch(tracePoint);
        return StringResolver.decode("");
    }

    @Override
    public void writeBuffer(ByteBuffer byteBuffer) {
        writeFields(byteBuffer);
    }
}
