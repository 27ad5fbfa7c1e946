/*
 * Maps a stream's object type indication and a descriptor tag to a descriptor class, then builds
 * and parses descriptors from a buffer. A static block fills a two-level registry once, when the
 * class loads, from each listed class's Descriptor annotation. createDescriptor reads the tag byte
 * and looks up the class. Unknown or non-instantiable entries get a placeholder instead, and the
 * rest of the buffer goes to the new object's parse.
 */
package com.belvino.batterysp.util;

import com.googlecode.mp4parser.boxes.mp4.objectdescriptors.Descriptor;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A pool for creating elementary stream descriptors from the binary (ObjectType, Tag) tuple.
 */
public class DescriptorFactory {


    public static Logger logger = Logger.getLogger(DescriptorFactory.class.getName());

    /**
     * Outer key is the object type indication, with -1 as the catch-all; inner key is the tag; the
     * value is the class to instantiate.
     */
    public static Map<Integer, Map<Integer, Class<? extends DescriptorBase>>> descriptorRegistry =
            new HashMap<Integer, Map<Integer, Class<? extends DescriptorBase>>>();

    static {
        Set<Class<?>> classes = new HashSet<Class<?>>();
        classes.add(DecoderSpecificInfo.class);
        classes.add(ConfigDescriptor.class);
        classes.add(DescriptorBase.class);
        classes.add(ExtensionDescriptor.class);
        classes.add(TaggedDescriptor.class);
        classes.add(ProfileDescriptor.class);
        classes.add(AudioConfigDescriptor.class);
        classes.add(DecoderSpecificInfo2.class);
        classes.add(EsDescriptor.class);
        classes.add(ElementaryStreamDescriptor.class);
        for (Class<?> aClass : classes) {

            Descriptor descriptor = aClass.getAnnotation(Descriptor.class);
            int[] tags = descriptor.tags();
            int objectTypeIndication = descriptor.objectTypeIndication();
            // An existing inner map is reused so classes sharing an object type merge; if two
            // classes claim one tag, the one visited later in the HashSet's unordered iteration
            // wins.
            Map<Integer, Class<? extends DescriptorBase>> map =
                    descriptorRegistry.get(objectTypeIndication);
            if (map == null) {
                map = new HashMap<Integer, Class<? extends DescriptorBase>>();
            }
            for (int aTag : tags) {

                map.put(aTag, (Class<? extends DescriptorBase>) aClass);
            }
            descriptorRegistry.put(objectTypeIndication, map);
        }
    }

    public static DescriptorBase createDescriptor(int objectTypeIndication, ByteBuffer bb)
            throws IOException {
        DescriptorBase eds = null;
        // Reads one unsigned byte, 0 to 255, and advances the buffer so parse sees the descriptor
        // body after the tag.
        int tag = BufferReader.readUInt8(bb);

        Map<Integer, Class<? extends DescriptorBase>> map =
                descriptorRegistry.get(objectTypeIndication);
        // Object types with no table of their own use the generic -1 table.
        if (map == null) {
            map = descriptorRegistry.get(-1);
        }
        Class<? extends DescriptorBase> aClass = map.get(tag);
        // Registered abstract bases or interfaces are never instantiated; like unknown tags, they
        // yield a LimitedBuffer after a warning.
        if (aClass == null || aClass.isInterface() || Modifier.isAbstract(aClass.getModifiers())) {
            logger.warning(StringDecoder.decode("") + Integer.toHexString(objectTypeIndication) + StringDecoder.decode("") + Integer.toHexString(tag) + StringDecoder.decode("") + aClass);
            eds = new LimitedBuffer();

        } else {
            try {
                eds = aClass.newInstance();
            } catch (Exception e) {
                logger.log(Level.SEVERE, StringDecoder.decode("") + aClass + StringDecoder.decode("") + objectTypeIndication + StringDecoder.decode("") + tag, e);
                throw new RuntimeException(e);
            }
        }
        eds.parse(tag, bb);
        return eds;

    }
}
