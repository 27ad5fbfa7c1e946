/*
 * Reads and writes a box that stores a count followed by that many unsigned 32-bit sample values.
 * readFrom parses the base fields, checks the count against the bytes left, and fills samples;
 * writeTo emits the same layout. The static block creates the join-point handles at class load,
 * and toString and setSamples dispatch an invocation through them before doing their own work.
 */
package com.belvino.batterysp.util;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Box holding a list of 32-bit sample entries.
 */
public class SampleSizeBox extends MetaBox {

    public static JoinPoint.Handle toStringJoinPoint;
    public static JoinPoint.Handle setSamplesJoinPoint;
    /**
     * Null until readFrom or setSamples runs; getSize, toString and writeTo dereference it.
     */
    public long[] samples;

    static {
        StringDecoder.decode("");
        // Runs at class load so both handle fields are set before any instance method dispatches
        // through them.
        initTypes();
    }

    public static void initTypes() {
        final ReflectUtil reflectUtil = new ReflectUtil(StringDecoder.decode(""), SampleSizeBox.class);

        // The handle created here is not stored; only the next two are kept.
        reflectUtil.createHandle(StringDecoder.decode(""),
                reflectUtil.parseSignature(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        "",
                        "",
                        "",
                        StringDecoder.decode("")
                ), 46);
        toStringJoinPoint = reflectUtil.createHandle(
                StringDecoder.decode(""),
                reflectUtil.parseSignature(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        "",
                        "",
                        "",
                        StringDecoder.decode("")
                )
                , 77);
        setSamplesJoinPoint = reflectUtil.createHandle(
                StringDecoder.decode(""),
                reflectUtil.parseSignature(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        "",
                        StringDecoder.decode("")
                )
                , 81);
    }

    public SampleSizeBox() {
        super(StringDecoder.decode(""));

    }

    @Override
    public long getSize() {
        // Four bytes per sample plus a fixed 8, so 3 samples give 8 + 12 = 20.
        return 8 + 4 * samples.length;
    }

    @Override
    public String toString() {
        Dispatcher.getInstance().dispatch(ReflectUtil.createInvocation(toStringJoinPoint, this, this));

        return StringDecoder.decode("") + samples.length + StringDecoder.decode("");
    }

    @Override
    public void writeTo(ByteBuffer bb) {
        this.writeFields(bb);


        // The count is written before the values, which is the order readFrom expects.
        BufferWriter.writeUInt32(bb, samples.length);

        for (long s : samples) {
            BufferWriter.writeUInt32(bb, s);
        }
    }

    @Override
    public void readFrom(ByteBuffer bb) {
        this.parseFields(bb);

        int count = IntCasts.toInt(BufferReader.readUInt32(bb));
        // Each sample takes 4 bytes, so with 10 bytes left at most 2 fit; a count of 3 throws here
        // before any array is allocated, which stops a corrupt count from forcing a huge
        // allocation.
        if (count < 0 || count > bb.remaining() / 4) {
            throw new BufferUnderflowException();
        }
        samples = new long[count];
        for (int i = 0; i < count; i++) {
            samples[i] = BufferReader.readUInt32(bb);
        }

    }

    public void setSamples(long[] samples) {
        Dispatcher.getInstance().dispatch(ReflectUtil.createInvocation(setSamplesJoinPoint, this, this, samples));

        // The caller's array is stored as given, so later changes to it show up in this box.
        this.samples = samples;
    }
}
