/*
 * Holds a box whose payload is kept as a raw ByteBuffer. readFrom parses the header fields, slices
 * off all remaining bytes as data and tries to build a descriptor from them. writeTo writes the
 * header fields and then the data, and getSize counts the data plus four. setData and
 * registerCallback first dispatch a join point, built from a static handle, to the shared
 * Dispatcher.
 */
package com.belvino.batterysp.util;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BufferBlock extends MetaBox {
    public static Logger logger;
    public static JoinPoint.Handle bufferSetHandle;
    public static JoinPoint.Handle constructorHandle;
    public ByteBuffer data;

    static {
        // The handles are built in the static initializer, so they exist before any instance can
        // call setData or registerCallback.
        initTypes();
        logger = Logger.getLogger(BufferBlock.class.getName());
    }

    public BufferBlock(String blockType) {
        super(blockType);
    }

    // Builds the static call-site handles; the last two are used by registerCallback and setData.
    public static void initTypes() {
        ReflectUtil reflectUtil = new ReflectUtil(StringDecoder.decode(""), BufferBlock.class);
        reflectUtil.createHandle(StringDecoder.decode(""), reflectUtil.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 42);
        reflectUtil.createHandle(StringDecoder.decode(""), reflectUtil.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 58);
        reflectUtil.createHandle(StringDecoder.decode(""), reflectUtil.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 62);
        constructorHandle = reflectUtil.createHandle(StringDecoder.decode(""), reflectUtil.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 66);
        bufferSetHandle = reflectUtil.createHandle(StringDecoder.decode(""), reflectUtil.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 70);
    }

    @Override
    public long getSize() {
        // data must already be set by readFrom or setData, e.g. a 12-byte payload gives 16.
        return (long) (this.data.limit() + 4);
    }

    @Override
    public void readFrom(ByteBuffer byteBuffer) {
        parseFields(byteBuffer);
        // The slice covers the bytes from the current position to the limit, and the next line
        // moves the source to its end so the caller sees them as consumed.
        this.data = byteBuffer.slice();
        ((Buffer) byteBuffer).position(byteBuffer.position() + byteBuffer.remaining());
        try {
            ((Buffer) this.data).rewind();
            // The descriptor result is discarded, and read or index errors are only logged, so a
            // malformed payload still loads as raw data.
            DescriptorFactory.createDescriptor(-1, this.data);
        } catch (IOException e) {
            logger.log(Level.WARNING, StringDecoder.decode(""), e);
        } catch (IndexOutOfBoundsException e2) {
            logger.log(Level.WARNING, StringDecoder.decode(""), e2);
        }
    }

    @Override
    public void writeTo(ByteBuffer byteBuffer) {
        writeFields(byteBuffer);
        ((Buffer) this.data).rewind();
        byteBuffer.put(this.data);
    }

    public void setData(ByteBuffer byteBuffer) {
        JoinPoint joinPoint = ReflectUtil.createInvocation(bufferSetHandle, this, this, byteBuffer);
        Dispatcher.getInstance().dispatch(joinPoint);
        // Dispatch runs before the assignment, so anything handling the join point still sees the
        // previous data.
        this.data = byteBuffer;
    }

    public void registerCallback(DescriptorBase descriptorBase) {
        // The descriptor is only passed along in the dispatched join point; nothing in this class
        // keeps it.
        JoinPoint joinPoint = ReflectUtil.createInvocation(constructorHandle, this, this, descriptorBase);
        Dispatcher.getInstance().dispatch(joinPoint);
    }
}
