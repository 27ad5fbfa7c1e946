/*
 * Builds objects of a class through reflective calls looked up by decoded names, using the first
 * of several strategies that can be set up on the running platform. create tries the strategies in
 * order and ignores any exception while setting one up, then returns an instance bound to the
 * first one that works. If none works, the returned instance throws UnsupportedOperationException
 * on every call. Each working strategy runs checkInstantiable on the type before invoking its
 * method.
 */
package com.belvino.batterysp.util;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class Instantiator {

    /**
     * Creates and returns an Instantiator that will instantiate an object without calling a
     * constructor.
     */
    public static Instantiator create() {
        // First strategy: reads a static field from a class loaded by name, then invokes a method
        // taking one Class argument on the object it found. A failure anywhere here moves on to
        // the next strategy.
        try {
            Class<?> runtime = Class.forName(StringDecoder.decode(""));
            Field instance = runtime.getDeclaredField(StringDecoder.decode(""));
            instance.setAccessible(true);
            final Object thing = instance.get(null);
            final Method newInstance = runtime.getMethod(StringDecoder.decode(""), Class.class);
            return new Instantiator() {
                @SuppressWarnings("unchecked")
                public <T> T newInstance(Class<T> type) throws Exception {
                    checkInstantiable(type);
                    return (T) newInstance.invoke(thing, type);
                }
            };
        } catch (Exception ignored) {
        }

        // Second strategy: two static methods on ObjectStreamClass, reached through setAccessible.
        try {
            final Method getConstructorId
                    = ObjectStreamClass.class.getDeclaredMethod(
                    StringDecoder.decode(""), Class.class);
            getConstructorId.setAccessible(true);
            // The id is taken once, for Object.class, and reused in every later newInstance call,
            // so the lookup is not repeated per object.
            final int constructorId
                    = (int) getConstructorId.invoke(null, Object.class);
            final Method newInstance
                    = ObjectStreamClass.class.getDeclaredMethod(
                    StringDecoder.decode(""), Class.class, int.class);
            newInstance.setAccessible(true);
            return new Instantiator() {
                @SuppressWarnings("unchecked")
                public <T> T newInstance(Class<T> type) throws Exception {
                    checkInstantiable(type);
                    return (T) newInstance.invoke(null, type, constructorId);
                }
            };
        } catch (Exception ignored) {
        }

        try {
            // Third strategy: a static ObjectInputStream method that receives the target type and
            // Object.class.
            final Method newInstance
                    = ObjectInputStream.class.getDeclaredMethod(
                    StringDecoder.decode(""), Class.class, Class.class);
            newInstance.setAccessible(true);
            return new Instantiator() {
                @SuppressWarnings("unchecked")
                public <T> T newInstance(Class<T> type) throws Exception {
                    checkInstantiable(type);
                    return (T) newInstance.invoke(null, type, Object.class);
                }
            };
        } catch (Exception ignored) {
        }

        // Even when no strategy can be set up, create still returns an instance, so the failure
        // only shows when newInstance is called.
        return new Instantiator() {
            public <T> T newInstance(Class<T> type) {
                throw new UnsupportedOperationException(StringDecoder.decode("") + type);
            }
        };
    }

    /**
     * Interface modifiers also include ABSTRACT, so testing for an interface first gives
     * interfaces their own message.
     */
    public static void checkInstantiable(Class<?> type) {
        int modifiers = type.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException(StringDecoder.decode("") + type.getName());
        }

        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException(StringDecoder.decode("") + type.getName());
        }
    }

    /**
     * The reflective strategies pass on exceptions from Method.invoke, which wraps errors thrown
     * inside the target in InvocationTargetException.
     */
    public abstract <T> T newInstance(Class<T> type) throws Exception;
}
