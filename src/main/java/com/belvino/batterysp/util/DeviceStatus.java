/*
 * Holds a device status record of one count and three levels, each an unsigned 16-bit value, and
 * moves it to and from a ByteBuffer on top of the MetaBox field handling. readFrom and writeTo
 * both handle the inherited fields first, then the count, then the three levels, so the two must
 * keep that order for a round trip. The getters and toString each build a join point from a static
 * handle and pass it to the Dispatcher before returning data. The handles are created once in the
 * static initializer, so they exist before any instance method runs.
 */
package com.belvino.batterysp.util;

import java.nio.ByteBuffer;

public class DeviceStatus extends MetaBox {
    public int count = 0;
    /**
     * Must stay three entries long: readFrom always reads three, writeTo writes every entry, and
     * getSize assumes three.
     */
    public int[] levels = new int[3];
    public static JoinPoint.Handle getCountMethod;
    public static JoinPoint.Handle getLevelsMethod;
    public static JoinPoint.Handle toStringMethod;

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
        parseFields(content);
        this.count = BufferReader.readUInt16(content);

        // A fresh array replaces the old one, so an array returned earlier by getLevels keeps its
        // old values.
        this.levels = new int[3];
        for (int i = 0; i < 3; ++i) {
            this.levels[i] = BufferReader.readUInt16(content);
        }
    }

    @Override
    public void writeTo(ByteBuffer content) {
        writeFields(content);
        BufferWriter.writeUInt16(content, count);
        for(int i : levels) {
            BufferWriter.writeUInt16(content, i);
        }
    }

    @Override
    public long getSize() {
        // The count and three levels take 2 + 3 × 2 = 8 bytes, so the fixed 12 leaves 4 bytes for
        // what writeFields adds; the value does not follow the actual length of levels.
        long size = 12;
        return size;
    }

    public int getCount() {
        JoinPoint localInvocation = ReflectUtil.createInvocation(getCountMethod, this, this);

        Dispatcher.getInstance().dispatch(localInvocation);
        return count;
    }

    /**
     * Returns the internal array itself, so a caller's changes alter what writeTo emits.
     */
    public int[] getLevels() {
        JoinPoint localInvocation = ReflectUtil.createInvocation(getLevelsMethod, this, this);

        Dispatcher.getInstance().dispatch(localInvocation);
        return levels;
    }

    @Override
    public String toString() {
        JoinPoint localInvocation = ReflectUtil.createInvocation(toStringMethod, this, this);

        Dispatcher.getInstance().dispatch(localInvocation);

        // Calls getCount once and getLevels three times, so one toString call sends five join
        // points to the Dispatcher, its own included.
        StringBuilder builder = new StringBuilder(StringDecoder.decode(""));
        builder.append(getCount()).append(StringDecoder.decode("")).append(getLevels()[0]).append(StringDecoder.decode("")).append(getLevels()[1]).append(StringDecoder.decode("")).append(getLevels()[2]).append(StringDecoder.decode(""));
        return builder.toString();
    }

    /**
     * Fills the three static handles read by the getters and toString; the last two handles are
     * created but not stored.
     */
    public static void initTypes() {
        ReflectUtil l = new ReflectUtil(StringDecoder.decode(""), DeviceStatus.class);
        getCountMethod = l.createHandle(StringDecoder.decode(""), l.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 39);
        getLevelsMethod = l.createHandle(StringDecoder.decode(""), l.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 43);
        toStringMethod = l.createHandle(StringDecoder.decode(""), l.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 71);
        l.createHandle(StringDecoder.decode(""), l.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 75);
        l.createHandle(StringDecoder.decode(""), l.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 79);
    }
}
