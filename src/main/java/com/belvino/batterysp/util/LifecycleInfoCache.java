/*
 * Reflection cache that finds methods annotated with OnLifecycleEvent on a class, its superclasses
 * and its interfaces, and builds a CallbackInfo mapping each lifecycle event to the methods to
 * call. createInfo climbs the type hierarchy through getInfo, merges inherited handlers, checks
 * each annotated method's parameters, and fills both caches. CallbackInfo.invoke later calls the
 * matching handlers through MethodReference, which passes arguments according to the parameter
 * count.
 */
package com.belvino.batterysp.util;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleInfoCache {

    public static LifecycleInfoCache INSTANCE = new LifecycleInfoCache();
    public final Map<Class, CallbackInfo> callbackCache = new HashMap<>();
    /**
     * Records per class whether any of its own declared methods carries the annotation; filled by
     * createInfo or by a negative result in hasLifecycleAnnotations.
     */
    public final Map<Class, Boolean> hasAnnotationCache = new HashMap<>();

    /**
     * A NoClassDefFoundError while resolving the class's methods is rethrown as
     * IllegalArgumentException, so callers deal with a single exception type.
     */
    public final Method[] getDeclaredMethods(Class klass) {
        try {
            return klass.getDeclaredMethods();
        } catch (NoClassDefFoundError e) {
            throw new IllegalArgumentException(StringDecoder.decode(""), e);
        }
    }

    /**
     * On a cache miss, a class with an annotated method gets its whole CallbackInfo built at once,
     * reusing the methods array already fetched, and createInfo records true.
     */
    public boolean hasLifecycleAnnotations(Class klass) {
        if (hasAnnotationCache.containsKey(klass)) {
            return hasAnnotationCache.get(klass);
        }
        Method[] methods = getDeclaredMethods(klass);
        for (Method method : methods) {
            OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
            if (annotation != null) {
                // build and cache the callback info right away
                createInfo(klass, methods);
                return true;
            }
        }
        // Reached only when no declared method is annotated; handlers inherited from supertypes
        // are not considered here.
        hasAnnotationCache.put(klass, false);
        return false;
    }

    /**
     * createInfo calls this for the superclass and each interface, so one call fills the cache for
     * the whole hierarchy up to Object, whose superclass is null.
     */
    public CallbackInfo getInfo(Class klass) {
        CallbackInfo existing = callbackCache.get(klass);
        if (existing != null) {
            return existing;
        }
        existing = createInfo(klass, null);
        return existing;
    }

    /**
     * Adds a handler unless an equal reference is already mapped; an equal reference mapped to
     * another event throws. Because equality is by call type and name, an override with the same
     * parameter shape counts as the same handler.
     */
    public final void verifyAndPutHandler(Map<MethodReference, Lifecycle.Event> handlers,
                                     MethodReference newHandler, Lifecycle.Event newEvent, Class klass) {
        Lifecycle.Event event = handlers.get(newHandler);
        if (event != null && newEvent != event) {
            Method method = newHandler.method;
            // Check if there are different events on the same method
            throw new IllegalArgumentException(
                    StringDecoder.decode("") + method.getName()
                            + StringDecoder.decode("") + klass.getName() + StringDecoder.decode("")
                            + event + StringDecoder.decode("") + newEvent);
        }
        if (event == null) {
            handlers.put(newHandler, newEvent);
        }
    }

    public final CallbackInfo createInfo(Class klass, @Nullable Method[] declaredMethods) {
        Class superclass = klass.getSuperclass();
        Map<MethodReference, Lifecycle.Event> handlerToEvent = new HashMap<>();
        if (superclass != null) {
            CallbackInfo superInfo = getInfo(superclass);
            if (superInfo != null) {
                // Superclass handlers are copied without the conflict check and form the base that
                // interface and declared handlers are checked against.
                handlerToEvent.putAll(superInfo.handlerToEvent);
            }
        }

        Class[] interfaces = klass.getInterfaces();
        for (Class intrfc : interfaces) {
            for (Map.Entry<MethodReference, Lifecycle.Event> entry : getInfo(
                    intrfc).handlerToEvent.entrySet()) {
                verifyAndPutHandler(handlerToEvent, entry.getKey(), entry.getValue(), klass);
            }
        }

        Method[] methods = declaredMethods != null ? declaredMethods : getDeclaredMethods(klass);
        boolean hasLifecycleMethods = false;
        for (Method method : methods) {
            OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
            if (annotation == null) {
                continue;
            }
            hasLifecycleMethods = true;
            Class<?>[] params = method.getParameterTypes();
            // callType matches the parameter count: 0 for none, 1 for (LifecycleOwner), 2 for
            // (LifecycleOwner, Lifecycle.Event); for example, onStop(LifecycleOwner owner)
            // annotated ON_STOP gets 1.
            int callType = 0;
            if (params.length > 0) {
                callType = 1;
                // isAssignableFrom accepts LifecycleOwner or any supertype of it, such as Object,
                // as the first parameter, but not a subtype.
                if (!params[0].isAssignableFrom(LifecycleOwner.class)) {
                    throw new IllegalArgumentException(StringDecoder.decode(""));
                }
            }
            Lifecycle.Event event = annotation.value();

            if (params.length > 1) {
                callType = 2;
                if (!params[1].isAssignableFrom(Lifecycle.Event.class)) {
                    throw new IllegalArgumentException(StringDecoder.decode(""));
                }
                if (event != Lifecycle.Event.ON_ANY) {
                    throw new IllegalArgumentException(StringDecoder.decode(""));
                }
            }
            if (params.length > 2) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }

            MethodReference methodReference = new MethodReference(callType, method);
            verifyAndPutHandler(handlerToEvent, methodReference, event, klass);
        }
        CallbackInfo info = new CallbackInfo(handlerToEvent);
        // The info is cached even when no handlers were found, so later lookups for the class skip
        // reflection.
        callbackCache.put(klass, info);
        hasAnnotationCache.put(klass, hasLifecycleMethods);
        return info;
    }

    /**
     * Keeps the handler-to-event map and an inverse map that groups the handlers under each event,
     * built once in the constructor.
     */
    public static class CallbackInfo {
        public final Map<Lifecycle.Event, List<MethodReference>> eventToHandlers;
        public final Map<MethodReference, Lifecycle.Event> handlerToEvent;

        public CallbackInfo(Map<MethodReference, Lifecycle.Event> handlerToEvent) {
            this.handlerToEvent = handlerToEvent;
            this.eventToHandlers = new HashMap<>();
            for (Map.Entry<MethodReference, Lifecycle.Event> entry : handlerToEvent
                    .entrySet()) {
                Lifecycle.Event event = entry.getValue();
                List<MethodReference> methodReferences = this.eventToHandlers.get(event);
                if (methodReferences == null) {
                    methodReferences = new ArrayList<>();
                    this.eventToHandlers.put(event, methodReferences);
                }
                methodReferences.add(entry.getKey());
            }
        }

        @SuppressWarnings("ConstantConditions")
        public void invoke(LifecycleOwner source, Lifecycle.Event event, Object mWrapped) {
            // Handlers for the exact event run first, then the ON_ANY handlers; when the event
            // passed in is ON_ANY, that list is run twice.
            invokeCallbacks(eventToHandlers.get(event), source, event, mWrapped);
            invokeCallbacks(eventToHandlers.get(Lifecycle.Event.ON_ANY), source, event,
                    mWrapped);
        }

        public static void invokeCallbacks(List<MethodReference> handlers,
                                            LifecycleOwner source, Lifecycle.Event event, Object mWrapped) {
            if (handlers != null) {
                // Walks from the last index down, so handlers run in reverse list order, and that
                // order follows HashMap iteration.
                for (int i = handlers.size() - 1; i >= 0; i--) {
                    handlers.get(i).invoke(source, event, mWrapped);
                }
            }
        }
    }

    /**
     * setAccessible(true) in the constructor lets private and package-private handler methods be
     * invoked.
     */
    public static class MethodReference {
        public final int callType;
        public final Method method;

        public MethodReference(int callType, Method method) {
            this.callType = callType;
            this.method = method;
            method.setAccessible(true);
        }

        public void invoke(LifecycleOwner source, Lifecycle.Event event, Object target) {
            try {
                switch (callType) {
                    case 0:
                        method.invoke(target);
                        break;
                    case 1:
                        method.invoke(target, source);
                        break;
                    case 2:
                        method.invoke(target, source, event);
                        break;
                }
            } catch (InvocationTargetException e) {
                // Unwraps InvocationTargetException so the handler's own exception becomes the
                // cause of the RuntimeException.
                throw new RuntimeException(StringDecoder.decode(""), e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || MethodReference.class != o.getClass()) {
                return false;
            }

            MethodReference that = (MethodReference) o;
            // Compares only the call type and the method name, ignoring the declaring class, which
            // keeps equals consistent with hashCode and makes handlers with the same name across
            // the hierarchy match as the same map key.
            return callType == that.callType && method.getName().equals(that.method.getName());
        }

        @Override
        public int hashCode() {
            return 31 * callType + method.getName().hashCode();
        }
    }
}
