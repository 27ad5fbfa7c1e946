/*
 * Picks, for a requested type, a factory whose construct() makes a fresh empty instance. create()
 * tries these in order: a registered InstanceCreator keyed by the full generic type, then one
 * keyed by the raw class, then the class's no-argument constructor, then a stock collection or map
 * implementation chosen by interface, and finally an Instantiator fallback. The lookup runs once
 * per create() call, and the returned ObjectConstructor repeats only the construction step on each
 * construct(). The instanceCreators map is held by reference and read on every create().
 */
package com.belvino.batterysp.util;

import com.google.gson.reflect.TypeToken;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class ConstructorConstructor {
    /**
     * Used by newDefaultConstructor to open a non-public no-arg constructor before it is invoked.
     */
    public final AccessHelper accessHelper = AccessHelper.getInstance();
    /**
     * Keys may be a full generic Type such as List<String> or a raw Class. For the same request a
     * generic key wins over the raw-class key, and later changes to the map affect later create()
     * calls.
     */
    public final Map<Type, InstanceCreator<?>> instanceCreators;

    public ConstructorConstructor(Map<Type, InstanceCreator<?>> instanceCreators) {
        this.instanceCreators = instanceCreators;
    }

    /**
     * Returns the first strategy that applies and never returns null, because the allocator step
     * is unconditional. For example, List<String> with no creators makes getDeclaredConstructor on
     * the List interface throw NoSuchMethodException, so newDefaultCollection supplies an
     * ArrayList.
     */
    public <T> ObjectConstructor<T> create(TypeToken<T> typeToken) {
        final Type type = typeToken.getType();
        final Class<? super T> rawType = typeToken.getRawType();

        ObjectConstructor<T> result;
        // Exact-type lookup comes first, so a creator registered for Map<String, Integer> is
        // preferred over one registered for Map.
        final InstanceCreator<?> instanceCreator = instanceCreators.get(type);
        if (instanceCreator != null) {
            result = new ObjectConstructor<T>() {
                @Override
                @SuppressWarnings("unchecked") // T is the same raw type as is requested
                public T construct() {
                    // The creator receives the full generic type, not the erased class.
                    return (T) instanceCreator.createInstance(type);
                }
            };
            return result;
        }
        // Fallback lookup by erased class, though the creator is still handed the full generic
        // type.
        final InstanceCreator<?> rawInstanceCreator = instanceCreators.get(rawType);
        if (rawInstanceCreator != null) {
            result = new ObjectConstructor<T>() {
                @Override
                @SuppressWarnings("unchecked") // T is the same raw type as is requested
                public T construct() {
                    return (T) rawInstanceCreator.createInstance(type);
                }
            };
            return result;
        }
        // A class that declares a zero-parameter constructor of any visibility is handled here.
        // Interfaces and classes without one yield null.
        result = newDefaultConstructor(rawType);
        if (result != null) {
            return result;
        }
        result = newDefaultCollection(type, rawType);
        if (result != null) {
            return result;
        }
        // Reached when no creator matches, there is no no-arg constructor, and the raw type is
        // neither a Collection nor a Map.
        return newUnsafeAllocator(type, rawType);
    }

    @Override
    public String toString() {
        // Shows only the registered creators, the one configurable part of this object.
        return instanceCreators.toString();
    }

    /**
     * Verantwoordelijk voor het creeëren van objectinstantie, zelfs where standaardconstructor nie.
     */
    public final <T> ObjectConstructor<T> newUnsafeAllocator(final Type type, final Class<? super T> rawType) {
        // The Instantiator is created once, when this anonymous factory is built, and reused by
        // every construct() call.
        return new ObjectConstructor<T>() {
            private final Instantiator instantiator = Instantiator.create();
            @Override
            @SuppressWarnings("unchecked")
            public T construct() {
                try {
                    return (T) instantiator.newInstance(rawType);
                } catch (Exception e) {
                    // Any failure is rethrown unchecked with the requested type in the message, so
                    // callers need no checked-exception handling.
                    throw new RuntimeException(StringResolver.decode("")
                            + type + StringResolver.decode(""), e);
                }
            }
        };
    }

    public final <T> ObjectConstructor<T> newDefaultConstructor(Class<? super T> rawType) {
        try {
            // With no argument types this finds only the zero-parameter constructor, whatever its
            // visibility. If there is none, NoSuchMethodException is caught below.
            final Constructor<? super T> constructor = rawType.getDeclaredConstructor();
            // Access is adjusted once when the factory is built, not on each construct() call.
            if (!constructor.isAccessible()) {
                accessHelper.makeAccessible(constructor);
            }
            return new ObjectConstructor<T>() {
                @Override
                public T construct() {
                    try {
                        // Constructor.newInstance accepts a null argument array as "no arguments"
                        // for a zero-parameter constructor.
                        Object[] args = null;
                        return (T) constructor.newInstance(args);
                    } catch (InstantiationException e) {
                        throw new RuntimeException(StringResolver.decode("")
                                + constructor + StringResolver.decode(""), e);
                    } catch (InvocationTargetException e) {
                        // rethrow with the exception thrown by the constructor itself
                        throw new RuntimeException(StringResolver.decode("")
                                + constructor + StringResolver.decode(""), e.getTargetException());
                    } catch (IllegalAccessException e) {
                        // Access was arranged when the factory was built, so this branch is
                        // treated as an invariant breach rather than a recoverable error.
                        throw new AssertionError(e);
                    }
                }
            };
        } catch (NoSuchMethodException e) {
            // null tells create() to move on to the collection and allocator strategies.
            return null;
        }
    }

    /**
     * More specific interfaces are tested before their supertypes, because isAssignableFrom is
     * true for every subtype; for example, a SortedSet request matches the SortedSet branch before
     * the Set branch. Returns null for types that are neither Collection nor Map.
     */
    public final <T> ObjectConstructor<T> newDefaultCollection(final Type type, Class<? super T> rawType) {
        if (Collection.class.isAssignableFrom(rawType)) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @Override
                    @SuppressWarnings("unchecked") // T is the same raw type as is requested
                    public T construct() {
                        return (T) new TreeSet<Object>();
                    }
                };
            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public T construct() {
                        // EnumSet needs its enum class at creation, and only a parameterized type
                        // carries it. A raw EnumSet, or an argument that is not a Class, throws
                        // AppException on each construct() call rather than when the factory is
                        // made.
                        if (type instanceof ParameterizedType) {
                            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                            if (elementType instanceof Class) {
                                return (T) EnumSet.noneOf((Class) elementType);
                            } else {
                                throw new AppException(StringResolver.decode("")
                                        + type.toString());
                            }
                        } else {
                            throw new AppException(StringResolver.decode("")
                                    + type.toString());
                        }
                    }
                };
            } else if (Set.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @Override
                    @SuppressWarnings("unchecked") // T is the same raw type as is requested
                    public T construct() {
                        return (T) new LinkedHashSet<Object>();
                    }
                };
            } else if (Queue.class.isAssignableFrom(rawType)) {
                // Queue and Deque requests get an ArrayDeque.
                return new ObjectConstructor<T>() {
                    @Override
                    @SuppressWarnings("unchecked") // T is the same raw type as is requested
                    public T construct() {
                        return (T) new ArrayDeque<Object>();
                    }
                };
            } else {
                // Any other Collection, such as List or plain Collection, gets an ArrayList.
                return new ObjectConstructor<T>() {
                    @Override
                    @SuppressWarnings("unchecked") // T is the same raw type as is requested
                    public T construct() {
                        return (T) new ArrayList<Object>();
                    }
                };
            }
        }

        if (Map.class.isAssignableFrom(rawType)) {
            // ConcurrentNavigableMap is tested first because it extends both ConcurrentMap and
            // SortedMap through NavigableMap.
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @Override
                    @SuppressWarnings("unchecked") // T is the same raw type as is requested
                    public T construct() {
                        return (T) new ConcurrentSkipListMap<Object, Object>();
                    }
                };
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @Override
                    @SuppressWarnings("unchecked") // T is the same raw type as is requested
                    public T construct() {
                        return (T) new ConcurrentHashMap<Object, Object>();
                    }
                };
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                return new ObjectConstructor<T>() {
                    @Override
                    @SuppressWarnings("unchecked") // T is the same raw type as is requested
                    public T construct() {
                        return (T) new TreeMap<Object, Object>();
                    }
                };
            } else if (type instanceof ParameterizedType
                    && !String.class.isAssignableFrom(
                    TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                return new ObjectConstructor<T>() {
                    @Override
                    @SuppressWarnings("unchecked") // T is the same raw type as is requested
                    public T construct() {
                        return (T) new LinkedHashMap<Object, Object>();
                    }
                };
            } else {
                return new ObjectConstructor<T>() {
                    @Override
                    @SuppressWarnings("unchecked") // T is the same raw type as is requested
                    public T construct() {
                        return (T) new LinkedTreeMap<Object, Object>();
                    }
                };
            }
        }

        // null makes create() fall back to the allocator.
        return null;
    }
}
