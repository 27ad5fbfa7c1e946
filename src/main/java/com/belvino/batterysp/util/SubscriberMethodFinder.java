/*
 * Finds the event handler methods of a subscriber class and caches them per class.
 * findSubscriberMethods checks METHOD_CACHE first. Otherwise it walks the class and its
 * superclasses, either by reflection alone or through TypeResolver indexes, with reflection as the
 * fallback for each class. A pooled FindState carries the walk's progress: the current class, the
 * collected methods and the maps used to detect duplicates. It is taken from FIND_STATE_POOL at
 * the start and returned, recycled, by getMethodsAndRelease.
 */
package com.belvino.batterysp.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;

public class SubscriberMethodFinder {
    /**
     * Holds up to four idle FindState objects for reuse; access is guarded by synchronizing on the
     * array itself.
     */
    public static final FindState[] FIND_STATE_POOL = new FindState[4];
    /**
     * A concurrent map, so lookups need no lock; two threads may compute the same class at once,
     * and the later put wins.
     */
    public static final Map<Class<?>, List<SubscriberMethod>> METHOD_CACHE = new ConcurrentHashMap();
    public final boolean ignoreGeneratedIndex;
    public List<TypeResolver> subscriberInfoIndexes;
    public final boolean strictMethodVerification;

    public SubscriberMethodFinder(List<TypeResolver> subscriberInfoIndexes, boolean strictMethodVerification, boolean ignoreGeneratedIndex) {
        this.subscriberInfoIndexes = subscriberInfoIndexes;
        this.strictMethodVerification = strictMethodVerification;
        this.ignoreGeneratedIndex = ignoreGeneratedIndex;
    }

    public static class FindState {
        public Class<?> clazz;
        public final List<SubscriberMethod> subscriberMethods = new ArrayList();
        /**
         * The value is the first Method seen for an event type, or this FindState itself once a
         * second method for that type appears.
         */
        public final Map<Class, Object> anyMethodByEventType = new HashMap();
        /**
         * The key is the method name, '>' and the event type name; the value is the most derived
         * declaring class seen so far.
         */
        public final Map<String, Class> subscriberClassByMethodKey = new HashMap();
        public final StringBuilder methodKeyBuilder = new StringBuilder(128);
        public DescriptorContainer subscriberInfo;
        public boolean skipSuperClasses;

        public FindState() {
        }

        public void initForSubscriber(Class<?> subscriberClass) {
            this.clazz = subscriberClass;
            this.skipSuperClasses = false;
            this.subscriberInfo = null;
        }

        public void recycle() {
            this.subscriberMethods.clear();
            this.anyMethodByEventType.clear();
            this.subscriberClassByMethodKey.clear();
            this.methodKeyBuilder.setLength(0);
            this.clazz = null;
            this.skipSuperClasses = false;
            this.subscriberInfo = null;
        }

        /**
         * Returns true if the method should be added. The first handler for an event type passes
         * at once. When a second one appears, the first is also registered by signature, so every
         * later method is compared by name and event type.
         */
        public boolean checkAdd(Method method, Class<?> eventType) {
            Object existing = this.anyMethodByEventType.put(eventType, method);
            if (existing == null) {
                return true;
            }
            if (existing instanceof Method) {
                if (!checkAddWithMethodSignature((Method) existing, eventType)) {
                    throw new IllegalStateException();
                }
                // Marks the event type as having more than one handler
                this.anyMethodByEventType.put(eventType, this);
            }
            return checkAddWithMethodSignature(method, eventType);
        }

        /**
         * The walk moves from subclass to superclass, so an override found in the subclass wins.
         * Example: Child.onEvent(E) is recorded first; when Parent.onEvent(E) arrives, Child is
         * not assignable from Parent, so Child is put back and false is returned.
         */
        public final boolean checkAddWithMethodSignature(Method method, Class<?> eventType) {
            this.methodKeyBuilder.setLength(0);
            this.methodKeyBuilder.append(method.getName());
            this.methodKeyBuilder.append('>').append(eventType.getName());
            String methodKey = this.methodKeyBuilder.toString();
            Class<?> methodClass = method.getDeclaringClass();
            Class<?> methodClassOld = (Class) this.subscriberClassByMethodKey.put(methodKey, methodClass);
            if (methodClassOld == null || methodClassOld.isAssignableFrom(methodClass)) {
                return true;
            }
            this.subscriberClassByMethodKey.put(methodKey, methodClassOld);
            return false;
        }

        /**
         * Ends the walk by setting clazz to null, either when skipSuperClasses is set or when the
         * superclass name starts with one of three prefixes.
         */
        public void moveToSuperclass() {
            if (this.skipSuperClasses) {
                this.clazz = null;
                return;
            }
            this.clazz = this.clazz.getSuperclass();
            String clazzName = this.clazz.getName();
            if (clazzName.startsWith(StringDecoder.decode("")) || clazzName.startsWith(StringDecoder.decode("")) || clazzName.startsWith(StringDecoder.decode(""))) {
                this.clazz = null;
            }
        }
    }

    public List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        List<SubscriberMethod> methods = (List) METHOD_CACHE.get(subscriberClass);
        if (methods != null) {
            return methods;
        }
        if (this.ignoreGeneratedIndex) {
            methods = findUsingReflection(subscriberClass);
        } else {
            methods = findUsingInfo(subscriberClass);
        }
        // An empty result throws before caching, so a class without handlers is searched again on
        // every call.
        if (methods.isEmpty()) {
            throw new SubscriberException(StringDecoder.decode("") + subscriberClass + StringDecoder.decode(""));
        }
        METHOD_CACHE.put(subscriberClass, methods);
        return methods;
    }

    /**
     * For each class in the hierarchy, uses index-provided descriptors when available and falls
     * back to reflection for classes no index knows.
     */
    public final List<SubscriberMethod> findUsingInfo(Class<?> subscriberClass) {
        FindState prepareFindState = prepareFindState();
        prepareFindState.initForSubscriber(subscriberClass);
        while (prepareFindState.clazz != null) {
            prepareFindState.subscriberInfo = getSubscriberInfo(prepareFindState);
            if (prepareFindState.subscriberInfo != null) {
                for (SubscriberMethod subscriberMethod : prepareFindState.subscriberInfo.getDescriptors()) {
                    if (prepareFindState.checkAdd(subscriberMethod.method, subscriberMethod.eventType)) {
                        prepareFindState.subscriberMethods.add(subscriberMethod);
                    }
                }
            } else {
                findUsingReflectionInSingleClass(prepareFindState);
            }
            prepareFindState.moveToSuperclass();
        }
        return getMethodsAndRelease(prepareFindState);
    }

    public final DescriptorContainer getSubscriberInfo(FindState findState) {
        // Reuses the previous level's parent info when it describes the current class, which
        // avoids another index query.
        if (!(findState.subscriberInfo == null || findState.subscriberInfo.getParent() == null)) {
            DescriptorContainer parentInfo = findState.subscriberInfo.getParent();
            if (findState.clazz == parentInfo.getType()) {
                return parentInfo;
            }
        }
        if (this.subscriberInfoIndexes != null) {
            for (TypeResolver index : this.subscriberInfoIndexes) {
                DescriptorContainer info = index.getProvider(findState.clazz);
                if (info != null) {
                    return info;
                }
            }
        }
        return null;
    }

    public final List<SubscriberMethod> findUsingReflection(Class<?> subscriberClass) {
        FindState prepareFindState = prepareFindState();
        prepareFindState.initForSubscriber(subscriberClass);
        while (prepareFindState.clazz != null) {
            findUsingReflectionInSingleClass(prepareFindState);
            prepareFindState.moveToSuperclass();
        }
        return getMethodsAndRelease(prepareFindState);
    }

    public final FindState prepareFindState() {
        synchronized (FIND_STATE_POOL) {
            // Takes the first non-null slot and clears it so no other thread gets the same
            // FindState; when all four slots are empty, a new one is created.
            for (int i = 0; i < 4; i++) {
                if (FIND_STATE_POOL[i] != null) {
                    FindState findState = FIND_STATE_POOL[i];
                    FIND_STATE_POOL[i] = null;
                    return findState;
                }
            }
            return new FindState();
        }
    }

    public final List<SubscriberMethod> getMethodsAndRelease(FindState findState) {
        // Copies the methods before recycle clears the list; callers and the cache keep the copy.
        ArrayList methods = new ArrayList(findState.subscriberMethods);
        findState.recycle();
        synchronized (FIND_STATE_POOL) {
            for (int i = 0; i < 4; i++) {
                // If all four slots are full, this FindState is not pooled and is left to the
                // garbage collector.
                if (FIND_STATE_POOL[i] == null) {
                    FIND_STATE_POOL[i] = findState;
                    break;
                }
            }
        }
        return methods;
    }

    public final void findUsingReflectionInSingleClass(FindState findState) {
        Method[] methods;
        try {
            // If getDeclaredMethods throws, getMethods is used instead; it already includes
            // inherited public methods, so walking superclasses is switched off.
            methods = findState.clazz.getDeclaredMethods();
        } catch (Throwable th) {
            methods = findState.clazz.getMethods();
            findState.skipSuperClasses = true;
        }
        for (Method method : methods) {
            Class cls;
            int modifiers = method.getModifiers();
            // Bit 1 is the public modifier flag.
            boolean isPublic = (modifiers & 1) != 0;
            // Excludes static, abstract, bridge and synthetic methods
            boolean isClassOk = (5192 & modifiers) == 0;
            if (isPublic && isClassOk) {
                Class[] parameterTypes = method.getParameterTypes();
                // A handler takes exactly one parameter, and that parameter's type is the event
                // type.
                if (parameterTypes.length == 1) {
                    Subscribe subscribeAnnotation = (Subscribe) method.getAnnotation(Subscribe.class);
                    if (subscribeAnnotation != null) {
                        cls = parameterTypes[0];
                        if (findState.checkAdd(method, cls)) {
                            findState.subscriberMethods.add(new SubscriberMethod(method, cls, subscribeAnnotation.threadMode(), subscribeAnnotation.priority(), subscribeAnnotation.sticky()));
                        }
                    } else {
                        continue;
                    }
                } else if (this.strictMethodVerification && method.isAnnotationPresent(Subscribe.class)) {
                    throw new SubscriberException(StringDecoder.decode("") + (method.getDeclaringClass().getName() + StringDecoder.decode("") + method.getName()) + StringDecoder.decode("") + parameterTypes.length);
                }
            } else if (this.strictMethodVerification && method.isAnnotationPresent(Subscribe.class)) {
                cls = method.getDeclaringClass();
                throw new SubscriberException(cls.getName() + StringDecoder.decode("") + method.getName() + StringDecoder.decode(""));
            }
        }
    }
}
