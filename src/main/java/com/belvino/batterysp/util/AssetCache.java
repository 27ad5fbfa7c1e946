/*
 * Maps asset ids to parsed AssetEntry objects, read either from a directory on disk or from a
 * classpath prefix. Each constructor reads a binary index through openStream and parseEntries into
 * entries, where a value is either another id string or a SoftReference to a loaded entry. fetch
 * follows id strings until it reaches a cached reference or an id mapped to itself, and then
 * loadAndCache parses that id's stream with CompositionParser. The sorted key set is a snapshot
 * taken at construction, so later cache updates never change it.
 */
package com.belvino.batterysp.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class AssetCache implements AssetFetcher {

    /**
     * Exactly one of directory and basePath is non-null, and that choice decides how openStream
     * finds files.
     */
    public final File directory;
    public final String basePath;
    public final ClassLoader classLoader;
    /**
     * Values are String ids or SoftReference<AssetEntry>; being a ConcurrentHashMap, it holds no
     * null keys or values.
     */
    public final Map<String, Object> entries;
    public final Set<String> keys;

    /**
     * Throws IllegalArgumentException for null and IOException if the path is missing or is not a
     * directory.
     */
    public AssetCache(File dir) throws IOException {
        if (dir == null) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(""));
        }
        if (!dir.exists()) {
            throw new IOException(
                    StringDecoder.decode("") + dir);
        }
        if (!dir.isDirectory()) {
            throw new IOException(
                    StringDecoder.decode("") + dir);
        }

        directory = dir;
        basePath = null;
        classLoader = null;
        // directory must already be assigned, because openStream resolves the index name against
        // it.
        entries = parseEntries(openStream(StringDecoder.decode("")));
        keys = Collections.unmodifiableSortedSet(
                new TreeSet<String>(entries.keySet()));
    }

    public AssetCache(String filesPathInClasspath) throws IOException {
        this(filesPathInClasspath, null, false);
    }

    public AssetCache(String filesPathInClasspath,
                      ClassLoader classLoader, boolean useSystemLoader) throws IOException {
        if (filesPathInClasspath == null) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(""));
        }

        // A trailing slash is added when missing, so the plain concat in openStream yields a valid
        // resource path.
        if (!filesPathInClasspath.endsWith(StringDecoder.decode(""))) {
            filesPathInClasspath += "/";
        }

        this.directory = null;
        this.basePath = filesPathInClasspath;
        // A null loader without useSystemLoader falls back to this class's loader; with
        // useSystemLoader it stays null, and openStream then uses system resource lookup.
        this.classLoader = (classLoader == null && !useSystemLoader ?
                AssetCache.class.getClassLoader() : classLoader);
        entries = parseEntries(openStream(StringDecoder.decode("")));
        keys = Collections.unmodifiableSortedSet(new TreeSet<String>(entries.keySet()));
    }

    /**
     * The caller owns and must close the returned stream. A missing file on disk throws
     * FileNotFoundException; a missing resource comes back as null and is turned into an
     * IOException naming the path and loader.
     */
    public final InputStream openStream(final String fileName) throws IOException {
        InputStream str;

        if (this.directory != null) {
            str = new FileInputStream(new File(directory, fileName));
        } else {
            final String fullName = basePath.concat(fileName);

            // Runs the lookup with this class's permissions when a security manager is active.
            str = AccessController.doPrivileged(new PrivilegedAction<InputStream>() {
                @Override
                public InputStream run() {
                    return (classLoader != null ?
                            classLoader.getResourceAsStream(fullName) :
                            ClassLoader.getSystemResourceAsStream(fullName));
                }
            });

            if (str == null) {
                throw new IOException(
                        StringDecoder.decode("") + fullName +
                                StringDecoder.decode("") +
                                (classLoader != null ? classLoader.toString() : StringDecoder.decode(""))
                );
            }
        }
        return str;
    }

    /**
     * Hook called by loadAndCache on a failed read; by default it prints the stack trace.
     */
    public void logError(Exception ex) {
        ex.printStackTrace();
    }

    /**
     * On success the id's string value is replaced by a SoftReference to the parsed entry. On
     * IOException the id is removed, so later fetches return null without retrying. Other
     * exceptions propagate and leave the map unchanged, and a failure while closing is ignored.
     */
    public final AssetEntry loadAndCache(String id) {
        AssetEntry zone;
        InputStream in = null;
        try {
            in = openStream(id);
            zone = CompositionParser.parse(in, id);
            entries.put(id, new SoftReference<AssetEntry>(zone));
        } catch (IOException ex) {
            logError(ex);
            entries.remove(id);
            zone = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
        }

        return zone;
    }

    /**
     * Example with entries a→"b" and b→"b": fetch("a") sees "b", which differs from "a", so it
     * calls fetch("b"); that value equals its own id, so loadAndCache("b") caches under "b". Key
     * "a" still maps to "b" and costs one extra lookup every time.
     */
    @Override
    public AssetEntry fetch(String id) {
        if (id == null) {
            return null;
        }

        Object obj = entries.get(id);
        // Unknown ids and ids removed after a failed load both return null.
        if (obj == null) {
            return null;
        }
        if (obj instanceof SoftReference<?>) {
            SoftReference<AssetEntry> ref = (SoftReference<AssetEntry>) obj;
            AssetEntry zone = ref.get();
            if (zone != null) {
                return zone;
            }
            // Load the entry again, as the soft reference has been cleared.
            return loadAndCache(id);
        }
        if (id.equals(obj)) {
            return loadAndCache(id);
        }
        // The cast holds because every non-reference value that parseEntries stores is a String.
        return fetch((String) obj);
    }

    @Override
    public Set<String> getKeys() {
        return keys;
    }


    /**
     * Closes the stream even when reading fails. The extra key is put after the index is read, so
     * its default entry replaces any index pair with the same key.
     */
    public static Map<String, Object> parseEntries(InputStream in) throws IOException {
        Map<String, Object> map = new ConcurrentHashMap<String, Object>();
        DataInputStream din = new DataInputStream(in);
        try {
            readEntriesInto(din, map);
        } finally {
            try {
                din.close();
            } catch (IOException ex) {
            }
        }
        map.put(StringDecoder.decode(""),
                new SoftReference<AssetEntry>(AssetEntry.DEFAULT));
        return map;
    }

    /**
     * Format: an unsigned short N, then N modified-UTF strings, then an unsigned short M, then M
     * pairs of unsigned-short indexes into that table. Example: table ["a","b"] with pairs
     * (0,1),(1,1) gives a→b and b→b. Java evaluates the arguments left to right, so the first
     * index is the key, and a later duplicate key overwrites an earlier one. Strings are interned,
     * so equal ids share one instance. A truncated stream throws EOFException, and an out-of-range
     * index becomes an IOException.
     */
    public static void readEntriesInto(DataInputStream din, Map<String, Object> map)
            throws IOException {
        int count = din.readUnsignedShort();
        String[] array = new String[count];

        for (int i = 0; i < count; i++) {
            String val = din.readUTF().intern();
            array[i] = val;
        }

        count = din.readUnsignedShort();

        for (int i = 0; i < count; i++) {
            try {
                map.put(
                        array[din.readUnsignedShort()],
                        array[din.readUnsignedShort()]
                );
            } catch (ArrayIndexOutOfBoundsException ex) {
                throw new IOException(
                        StringDecoder.decode(""));
            }
        }
    }
}
