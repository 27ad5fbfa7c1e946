/*
 * The box serializes as its base fields, then a count, then one offset and length per entry, each
 * as an unsigned 32-bit value. setEntries and toString first build a JoinPoint from a static
 * handle and dispatch it. Those handles are created by initTypes during class initialization, so
 * they exist before either method can run.
 */
package com.belvino.batterysp.util;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

/**
 * A box holding a list of pairs of 32-bit values.
 */
public class PairList extends MetaBox {
    /**
     * Starts as an immutable empty list; setEntries and readFrom replace it rather than adding to
     * it.
     */
    public List<Entry> entries = Collections.emptyList();
    public static JoinPoint.Handle setEntriesDesc;

    public static JoinPoint.Handle toStringDesc;

    public PairList() {
        super(StringResolver.decode(""));
    }

    @Override
    public long getSize() {
        // Eight bytes per entry plus eight more, so three entries give 32.
        return entries.size() * 8 + 8;
    }

    public static class Entry {

        public Entry(long offset, long length) {
            this.offset = offset;
            this.length = length;
        }

        public long getOffset() {
            return offset;
        }

        public long getLength() {
            return length;
        }

        /**
         * Stored as long so that unsigned 32-bit values fit.
         */
        public long offset;
        public long length;

        @Override
        public String toString() {
            return new StringBuilder(StringResolver.decode("")).append(offset).append(StringResolver.decode("")).append(length).append('}').toString();
        }

        public void setOffset(long offset) {
            this.offset = offset;
        }
    }

    @Override
    public String toString() {
        JoinPoint j = ReflectUtil.createInvocation(toStringDesc, this, this);
        Dispatcher.getInstance().dispatch(j);
        return new StringBuilder(StringResolver.decode("")).append(entries.size()).append(StringResolver.decode("")).toString();
    }

    @Override
    public void writeTo(ByteBuffer byteBuffer) {
        writeFields(byteBuffer);
        // The count is written before the pairs, matching the order readFrom expects.
        BufferWriter.writeUInt32(byteBuffer, entries.size());

        for (PairList.Entry entry : entries) {
            BufferWriter.writeUInt32(byteBuffer, entry.getOffset());
            BufferWriter.writeUInt32(byteBuffer, entry.getLength());
        }

    }

    @Override
    public void readFrom(ByteBuffer byteBuffer) {
        parseFields(byteBuffer);

        // The unsigned count is narrowed to int through IntCasts.toInt.
        int entryCount = IntCasts.toInt(BufferReader.readUInt32(byteBuffer));

        entries = new ArrayList<>(entryCount);
        for (int i = 0; i < entryCount; i++) {
            // Java evaluates arguments left to right, so the first value read is the offset and
            // the second is the length.
            PairList.Entry entry = new PairList.Entry(BufferReader.readUInt32(byteBuffer), BufferReader.readUInt32(byteBuffer));
            entries.add(entry);
        }

    }

    public void setEntries(List<PairList.Entry> entries) {
        // The dispatch happens before the new list is stored.
        JoinPoint j = ReflectUtil.createInvocation(setEntriesDesc, this, this, entries);
        Dispatcher.getInstance().dispatch(j);
        this.entries = entries;
    }

    static {
        StringResolver.decode("");

        // Runs once during class initialization.
        initTypes();

        new WeakHashMap<>();
    }

    public static void initTypes() {

        ReflectUtil reflectUtil = new ReflectUtil(StringResolver.decode(""), PairList.class);
        reflectUtil.createHandle(StringResolver.decode(""), reflectUtil.parseSignature(StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), "", "", "", StringResolver.decode("")), 79);
        setEntriesDesc = reflectUtil.createHandle(StringResolver.decode(""), reflectUtil.parseSignature(StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), "", StringResolver.decode("")), 83);
        toStringDesc = reflectUtil.createHandle(StringResolver.decode(""), reflectUtil.parseSignature(StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""), "", "", "", StringResolver.decode("")), 87);
    }
}
