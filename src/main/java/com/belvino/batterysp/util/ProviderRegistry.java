package com.belvino.batterysp.util;

/**
 * Immutable registry of providers.
 * Lookup is by class, preferring the most specific provider.
 */
public class ProviderRegistry {

    /** All registered providers. */
    public final Provider[] providers;

    /** Hash-map of entries for quick lookup. Must have a size 2^n. */
    public Entry[] entries;

    /**
     * Constructor.
     *
     * @param providers  the array of providers to register
     */
    public ProviderRegistry(Provider[] providers) {
        this.providers = providers;
        this.entries = new Entry[16];
    }

    /**
     * Get the provider for the requested class.
     * The provider returned will be for the specified class or a super class.
     * This method uses an internal cache for performance.
     *
     * @param clazz  the class to find a provider for
     * @return the provider, null if not found
     * @throws IllegalStateException if there is a clash of providers
     */
    public Provider getProvider(Class<?> clazz) throws IllegalStateException {
        final Entry[] allEntries = entries;
        final int size = allEntries.length;
        int index;

        if (clazz == null) {
            index = 0;
        } else {
            index = clazz.hashCode() & (size - 1);
        }

        while (true) {
            Entry entry = allEntries[index];

            if (entry == null) {
                break;
            }
            if (entry.key == clazz) {
                return entry.value;
            }

            if (++index >= size) {
                index = 0;
            }
        }

        Provider provider = findProvider(this, clazz);
        Entry entry = new Entry(clazz, provider);

        Entry[] newEntries = (Entry[]) allEntries.clone();
        newEntries[index] = entry;
        boolean full = true;
        for (int i = 0; i < size; i++) {
            if (newEntries[i] == null) {
                full = false;
                break;
            }
        }
        if (full) {
            // if full, expand the array
            int newSize = size << 1;
            Entry[] twiceSize = new Entry[newSize];
            for (int i = 0; i < size; i++) {
                Entry e = newEntries[i];
                Class<?> key = e.key;
                if (key == null) {
                    index = 0;
                } else {
                    index = key.hashCode() & (newSize - 1);
                }
                while (true) {
                    if (twiceSize[index] == null) {
                        twiceSize[index] = e;
                        break;
                    }
                    if (++index >= newSize) {
                        index = 0;
                    }
                }
            }
            newEntries = twiceSize;
        }
        entries = newEntries;
        return provider;
    }

    /**
     * Gets the number of providers.
     *
     * @return the number of providers
     */
    public int size() {
        return providers.length;
    }

    /**
     * Returns a new registry excluding a provider at the specified index.
     * This method never changes this registry.
     *
     * @param index  index to exclude
     * @param excludedProvider  optional parameter to receive provider, may be null
     * @return the new registry, never null
     */
    public ProviderRegistry withoutProvider(int index, Provider[] excludedProvider) {
        final Provider[] existingProviders = providers;
        final int length = existingProviders.length;

        if (index >= length) {
            throw new IndexOutOfBoundsException();
        }

        // pass excluded provider out to caller, if requested
        if (excludedProvider != null) {
            excludedProvider[0] = existingProviders[index];
        }

        // build new array
        Provider[] newProviders = new Provider[length - 1];
        for (int i = 0, j = 0; j < length; j++) {
            if (j != index) {
                newProviders[i++] = existingProviders[j];
            }
        }

        // create new registry
        return new ProviderRegistry(newProviders);
    }

    /**
     * Lookup the best provider available for the requested class.
     * <p>
     * Providers that cannot handle the class are removed first.
     * If one provider is left, it is returned.
     * Otherwise, providers whose class is a super class of another remaining
     * provider's class are removed until there is one left.
     * If several remain, an exception is thrown.
     *
     * @param source  the registry of providers
     * @param clazz  the class to find a provider for
     * @return the found provider, or null
     * @throws IllegalStateException if there is a clash of providers
     */
    public static Provider findProvider(ProviderRegistry source, Class<?> clazz) {
        Provider[] providers = source.providers;
        int size = providers.length;

        // first see if we have an exact match
        for (int i = size; --i >= 0; ) {
            Provider provider = providers[i];
            Class<?> providerClass = provider.getProvidedClass();
            if (providerClass == clazz) {
                return provider;
            }
            // keep providers whose class accepts clazz (any non-null class when clazz is null)
            if (providerClass == null || (clazz != null && !providerClass.isAssignableFrom(clazz))) {
                // remove this provider
                source = source.withoutProvider(i, null);
                providers = source.providers;
                size = providers.length;
            }
        }

        // if no class or no matches, then return
        if (clazz == null || size == 0) {
            return null;
        }

        // if single provider, then we can use that
        if (size == 1) {
            return providers[0];
        }

        // remove providers for super classes of other remaining providers
        int classCount = size;
        for (int j = size; --j >= 0; ) {
            Class<?> cls = providers[j].getProvidedClass();
            for (int i = classCount; --i >= 0; ) {
                if (i != j) {
                    Class<?> otherCls = providers[i].getProvidedClass();
                    if (otherCls.isAssignableFrom(cls)) {
                        // remove this provider and restart the outer scan
                        source = source.withoutProvider(i, null);
                        providers = source.providers;
                        classCount = size = providers.length;
                        j = classCount - 1;
                    }
                }
            }
        }

        if (classCount == 1) {
            return providers[0];
        }
        // ambiguous match: report the remaining providers
        StringBuilder buf = new StringBuilder();
        buf.append(StringResolver.decode(""));
        buf.append(clazz.getName());
        buf.append(StringResolver.decode(""));
        for (int i = 0; i < classCount; i++) {
            Provider provider = providers[i];
            Class<?> c = provider.getProvidedClass();
            buf.append(provider.getClass().getName());
            buf.append('[');
            buf.append(c == null ? null : c.getName());
            buf.append(StringResolver.decode(""));
        }
        throw new IllegalStateException(buf.toString());
    }

    /**
     * Internal rehashing entry.
     */
    public static class Entry {
        public final Class<?> key;
        public final Provider value;

        public Entry(Class<?> key, Provider value) {
            this.key = key;
            this.value = value;
        }
    }

}
