package com.belvino.batterysp.util;

import java.nio.ByteBuffer;

public class DeviceStatus extends BoxWithFlags {
    public int count = 0;
    public int[] levels = new int[3];
    public static Invocation.Handle getCountMethod;
    public static Invocation.Handle getLevelsMethod;
    public static Invocation.Handle toStringMethod;

    static {
        StringDecoder.decode("");
        initTypes();
    }

    public DeviceStatus() {
        super(StringDecoder.decode(""));
        setVersion(1);
    }

    @Override
    public void readFrom(ByteBuffer content) {
        readHeader(content);
        this.count = BufferReader.readUInt16(content);

        this.levels = new int[3];
        for (int i = 0; i < 3; ++i) {
            this.levels[i] = BufferReader.readUInt16(content);
        }
    }

    @Override
    public void writeTo(ByteBuffer content) {
        writeHeader(content);
        BufferWriter.writeUInt16(content, count);
        for(int i : levels) {
            BufferWriter.writeUInt16(content, i);
        }
    }

    @Override
    public long getSize() {
        long size = 12;
        return size;
    }

    public int getCount() {
        Invocation localInvocation = ReflectUtil.makeInvocation(getCountMethod, this, this);

        Dispatcher.getInstance().dispatch(localInvocation);
        return count;
    }

    public int[] getLevels() {
        Invocation localInvocation = ReflectUtil.makeInvocation(getLevelsMethod, this, this);

        Dispatcher.getInstance().dispatch(localInvocation);
        return levels;
    }

    @Override
    public String toString() {
        Invocation localInvocation = ReflectUtil.makeInvocation(toStringMethod, this, this);

        Dispatcher.getInstance().dispatch(localInvocation);

        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        builder.append(getCount()).append(StringDecoder.decode("")).append(getLevels()[0]).append(StringDecoder.decode("")).append(getLevels()[1]).append(StringDecoder.decode("")).append(getLevels()[2]).append(StringDecoder.decode(""));
        return builder.toString();
    }

    public static void initTypes() {
        ReflectUtil l = new ReflectUtil(StringDecoder.decode(""), DeviceStatus.class);
        getCountMethod = l.makeHandle(StringDecoder.decode(""), l.makeSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 39);
        getLevelsMethod = l.makeHandle(StringDecoder.decode(""), l.makeSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 43);
        toStringMethod = l.makeHandle(StringDecoder.decode(""), l.makeSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 71);
        l.makeHandle(StringDecoder.decode(""), l.makeSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 75);
        l.makeHandle(StringDecoder.decode(""), l.makeSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 79);
    }
}
