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
        initTypes();
        logger = Logger.getLogger(BufferBlock.class.getName());
    }

    public BufferBlock(String blockType) {
        super(blockType);
    }

    // Builds the static call-site handles; the last two are used by registerCallback and setData.
    public static void initTypes() {
        ReflectUtil reflectUtil = new ReflectUtil(StringDecoder.decode(""), BufferBlock.class);
        reflectUtil.register(StringDecoder.decode(""), reflectUtil.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 42);
        reflectUtil.register(StringDecoder.decode(""), reflectUtil.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 58);
        reflectUtil.register(StringDecoder.decode(""), reflectUtil.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 62);
        constructorHandle = reflectUtil.register(StringDecoder.decode(""), reflectUtil.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 66);
        bufferSetHandle = reflectUtil.register(StringDecoder.decode(""), reflectUtil.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 70);
    }

    @Override
    public long getTotalSize() {
        return (long) (this.data.limit() + 4);
    }

    @Override
    public void parseContent(ByteBuffer byteBuffer) {
        parseFields(byteBuffer);
        this.data = byteBuffer.slice();
        ((Buffer) byteBuffer).position(byteBuffer.position() + byteBuffer.remaining());
        try {
            ((Buffer) this.data).rewind();
            DescriptorFactory.createDescriptor(-1, this.data);
        } catch (IOException e) {
            logger.log(Level.WARNING, StringDecoder.decode(""), e);
        } catch (IndexOutOfBoundsException e2) {
            logger.log(Level.WARNING, StringDecoder.decode(""), e2);
        }
    }

    @Override
    public void writeContent(ByteBuffer byteBuffer) {
        writeFields(byteBuffer);
        ((Buffer) this.data).rewind();
        byteBuffer.put(this.data);
    }

    public void setData(ByteBuffer byteBuffer) {
        JoinPoint joinPoint = ReflectUtil.createJoinPoint(bufferSetHandle, this, this, byteBuffer);
        Dispatcher.getInstance().dispatch(joinPoint);
        this.data = byteBuffer;
    }

    public void registerCallback(DescriptorBase descriptorBase) {
        JoinPoint joinPoint = ReflectUtil.createJoinPoint(constructorHandle, this, this, descriptorBase);
        Dispatcher.getInstance().dispatch(joinPoint);
    }
}
