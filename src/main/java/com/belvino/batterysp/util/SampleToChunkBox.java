/*
 * Holds a list of three-number entries and converts it to and from a ByteBuffer. readFrom parses
 * the inherited fields, then a 32-bit entry count, then three 32-bit values per entry; writeTo
 * writes the same layout back and getSize reports its length. getEntries, setEntries and toString
 * first dispatch a JoinPoint built from handles that the static initializer creates once per class
 * load, while the byte methods dispatch nothing.
 */
package com.belvino.batterysp.util;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SampleToChunkBox extends MetaBox
{
    public static JoinPoint.Handle getEntriesJoinPoint;
    public static JoinPoint.Handle setEntriesJoinPoint;
    public static JoinPoint.Handle toStringJoinPoint;
    /**
     * Starts as Collections.emptyList(), which rejects additions, so a real list must arrive
     * through setEntries or readFrom before entries can be added in place.
     */
    public List<Entry> entries;
    
    static {
        StringDecoder.decode("");
        // Runs once when the class loads, so the handles exist before any accessor builds an
        // invocation from them.
        initTypes();
    }
    
    public SampleToChunkBox() {
        super(StringDecoder.decode(""));
        this.entries = Collections.emptyList();
    }
    
    // Builds the join point handles that are dispatched on each accessor call.
    public static void initTypes() {
        final ReflectUtil reflectUtil = new ReflectUtil(StringDecoder.decode(""), SampleToChunkBox.class);
        getEntriesJoinPoint = reflectUtil.createHandle(StringDecoder.decode(""), reflectUtil.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 47);
        setEntriesJoinPoint = reflectUtil.createHandle(StringDecoder.decode(""), reflectUtil.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 51);
        toStringJoinPoint = reflectUtil.createHandle(StringDecoder.decode(""), reflectUtil.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 84);
        reflectUtil.createHandle(StringDecoder.decode(""), reflectUtil.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 95);
    }
    
    public void setEntries(final List<Entry> entries) {
        // The JoinPoint is dispatched before the field changes, with the new list as its argument.
        final JoinPoint invoke = ReflectUtil.createInvocation(SampleToChunkBox.setEntriesJoinPoint, this, this, entries);
        Dispatcher.getInstance().dispatch(invoke);
        this.entries = entries;
    }
    
    public List<Entry> getEntries() {
        final JoinPoint invoke = ReflectUtil.createInvocation(SampleToChunkBox.getEntriesJoinPoint, this, this);
        Dispatcher.getInstance().dispatch(invoke);
        return this.entries;
    }
    
    @Override
    public String toString() {
        final JoinPoint invoke = ReflectUtil.createInvocation(SampleToChunkBox.toStringJoinPoint, this, this);
        Dispatcher.getInstance().dispatch(invoke);
        return new StringBuilder(StringDecoder.decode("")).append(this.entries.size()).append(StringDecoder.decode("")).toString();
    }
    
    @Override
    public void writeTo(final ByteBuffer byteBuffer) {
        this.writeFields(byteBuffer);
        // The count comes from the list size, so it always matches the number of entries written
        // after it.
        BufferWriter.writeUInt32(byteBuffer, (long) this.entries.size());
        final Iterator<Entry> iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            final Entry entry = iterator.next();
            BufferWriter.writeUInt32(byteBuffer, entry.getFirstChunk());
            BufferWriter.writeUInt32(byteBuffer, entry.getSamplesPerChunk());
            BufferWriter.writeUInt32(byteBuffer, entry.getSampleDescIndex());
        }
    }
    
    @Override
    public long getSize() {
        // Each entry adds 12 bytes for its three 32-bit values; example: 2 entries give 8 + 24 =
        // 32.
        return 8 + this.entries.size() * 12;
    }
    
    @Override
    public void readFrom(final ByteBuffer byteBuffer) {
        this.parseFields(byteBuffer);
        final int count = IntCasts.toInt(BufferReader.readUInt32(byteBuffer));
        // Initial capacity is capped by what the buffer could still hold, so a count of 1000 with
        // 120 bytes left reserves room for 10; the loop still runs count times.
        this.entries = new ArrayList<Entry>(Math.min(count, byteBuffer.remaining() / 12));
        for (int i = 0; i < count; ++i) {
            // Java evaluates arguments left to right, so the three reads fill firstChunk,
            // samplesPerChunk and sampleDescIndex in the order writeTo writes them.
            this.entries.add(new Entry(BufferReader.readUInt32(byteBuffer), BufferReader.readUInt32(byteBuffer), BufferReader.readUInt32(byteBuffer)));
        }
    }
    
    public static class Entry
    {
        public long firstChunk;
        public long samplesPerChunk;
        public long sampleDescIndex;
        
        public Entry(final long firstChunk, final long samplesPerChunk, final long sampleDescIndex) {
            this.firstChunk = firstChunk;
            this.samplesPerChunk = samplesPerChunk;
            this.sampleDescIndex = sampleDescIndex;
        }
        
        public long getFirstChunk() {
            return this.firstChunk;
        }
        
        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            // Comparing exact classes means an instance of a subclass is never equal to an Entry.
            if (o == null || Entry.class != o.getClass()) {
                return false;
            }
            final Entry entry = (Entry)o;
            return this.firstChunk == entry.firstChunk && this.sampleDescIndex == entry.sampleDescIndex && this.samplesPerChunk == entry.samplesPerChunk;
        }
        
        @Override
        public int hashCode() {
            // Each long is folded to an int by XORing its high and low 32 bits, then the three are
            // combined with the multiplier 31; it uses the same three fields as equals, so equal
            // entries hash equally.
            return 31 * (31 * (int)(this.firstChunk ^ this.firstChunk >>> 32) + (int)(this.samplesPerChunk ^ this.samplesPerChunk >>> 32)) + (int)(this.sampleDescIndex ^ this.sampleDescIndex >>> 32);
        }
        
        @Override
        public String toString() {
            return new StringBuilder(StringDecoder.decode("")).append(this.firstChunk).append(StringDecoder.decode("")).append(this.samplesPerChunk).append(StringDecoder.decode("")).append(this.sampleDescIndex).append('}').toString();
        }
        
        public long getSamplesPerChunk() {
            return this.samplesPerChunk;
        }
        
        public long getSampleDescIndex() {
            return this.sampleDescIndex;
        }
    }
}
