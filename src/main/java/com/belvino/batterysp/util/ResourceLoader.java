/*
 * Loads an encrypted, tab-separated archive into four collections: per-package AppCache records,
 * JunkItem directories, a package string map and raw extra lines. refresh loads it once, under the
 * object lock, by going from loadArchive to getCacheFile to decryption (and unzipping from the
 * asset), and then to parseFile. recycle clears everything so that the next refresh loads again.
 * The getters hand out the live collections themselves.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ddd.yellow.booster.util.FileAES;
import ddd.yellow.booster.util.ZipUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResourceLoader implements CacheScanner2.CacheSource {
    public static final String ASSET_NAME;
    public static final String KEY_EXTRA_LINE;
    public static final String KEY_IMAGE;
    public static final String KEY_OTHER;
    public static final String KEY_STRING;
    public static final String SECTION_PREFIX;
    public ConcurrentHashMap<String, String> strings;
    public boolean loaded;
    public ConcurrentHashMap<String, JunkItem> images;
    public ConcurrentHashMap<String, AppCache> layers;
    public CopyOnWriteArrayList<String> extraLines;
    public Context context;

    public ResourceLoader(Context context) {
        layers = new ConcurrentHashMap();
        strings = new ConcurrentHashMap();
        images = new ConcurrentHashMap();
        extraLines = new CopyOnWriteArrayList();

        loaded = false;
        this.context = context;

    }

    /**
     * A stored version of 20170101 reads the bundled asset and writes 20170223. A stored version
     * of 20170300 uses the copy in app files if it exists, and otherwise falls back to the asset
     * and writes 20170223 back.
     */
    public static File getCacheFile(Context context) throws IOException {
        File cacheFile = null;

        // Up to this stored version the bundled asset is read; later versions prefer the stored copy
        int borConfVersion = PrefsUtils.getInt5(StringResolver.decode(""), 20170223);
        if (borConfVersion <= 20170223) {
            InputStream stream = context.getResources().getAssets().open(ASSET_NAME);
            // extractArchive returns null on any failure, and parseFile then throws on null, which
            // loadArchive catches.
            cacheFile = extractArchive(context, stream);
            if (borConfVersion < 20170223) {
                PrefsUtils.putInt(StringResolver.decode(""), 20170223);
            }
        } else {
            File file = context.getFileStreamPath(ASSET_NAME);
            if (file.exists()) {
                // This path only decrypts the stored file, while the asset path also unzips it.
                cacheFile = decryptFile(context, new FileInputStream(file));
            } else {
                InputStream stream = context.getResources().getAssets().open(ASSET_NAME);
                cacheFile = extractArchive(context, stream);
                PrefsUtils.putInt(StringResolver.decode(""), 20170223);
            }
        }
        return cacheFile;
    }

    public static boolean isEnabled(String name) {
        return FeatureFlags.getInstance().isEnabled(name);
    }

    public void loadArchive() {
        // When the primary ABI check fails, nothing is loaded, but refresh still marks the loader
        // as loaded.
        if (!AppHelper.isPrimaryAbiMatch()) {
            return;
        }
        Log.i(StringResolver.decode(""), StringResolver.decode(""));
        File cacheFile = null;

        try {
            cacheFile = getCacheFile(context);
            parseFile(cacheFile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The temporary plain-text file is deleted even when parsing failed partway through.
            if (cacheFile != null) {
                cacheFile.delete();
            }
        }
        Log.i(StringResolver.decode(""), StringResolver.decode(""));
    }

    @Override
    public synchronized void recycle() {
        Log.i(StringResolver.decode(""), StringResolver.decode(""));
        layers.clear();
        images.clear();
        strings.clear();
        extraLines.clear();
        // Clearing the flag lets the next refresh reload the archive.
        loaded = false;
        Log.i(StringResolver.decode(""), StringResolver.decode(""));
    }

    public final void parseImage(String line) {
        // StringTokenizer skips empty columns, so the fields shift left whenever one is blank, and
        // at least three non-empty columns are needed.
        StringTokenizer st = new StringTokenizer(line, "\t");

        String[] words = new String[st.countTokens()];
        int idx = 0;
        while (st.hasMoreTokens()) {
            words[idx] = st.nextToken();
            ++idx;
        }

        String mPkgName = words[0];
        String appDirPath = words[1];
        String name = words[2];
        JunkItem directory = new JunkItem(context, name, appDirPath, mPkgName);
        // Every column after the third is an extra path. For example, "pkg\tdir\tname\tp1\tp2"
        // adds p1 and p2.
        directory.paths.addAll(Arrays.asList(words).subList(3, idx));
        images.put(mPkgName, directory);
    }

    public final void parseLayer(String line) {
        // an empty column keeps its place: split keeps it where a StringTokenizer drops it
        String[] words = line.split("\t");
        int idx = words.length;

        String mPkgName = words[0];
        String name = words[1];

        // The third column must parse as an integer; if not, the NumberFormatException ends
        // parsing in loadArchive's catch.
        int processedCacheSize = Integer.valueOf(words[2]);
        String appDirPath = TextUtils.isEmpty(words[3]) ? StringResolver.decode("") : words[3];
        String cacheId = words[4];
        AppCache appCache = new AppCache(context, mPkgName, name, appDirPath, cacheId, 1, processedCacheSize);
        // Columns after the fifth are read as name/id pairs. For example,
        // "pkg\tn\t12\t\tid\tsubA\tsid" has 7 columns, so its blank fourth column takes the
        // fallback dir, and the loop runs once with i=5, adding subA and sid.
        for (int i = 5; i < idx; i += 2) {
            String subName = TextUtils.isEmpty(words[i]) ? StringResolver.decode("") : words[i];
            String subCacheId = words[i + 1];
            appCache.subNames.add(subName);
            appCache.subCacheIds.add(subCacheId);
        }
        layers.put(mPkgName, appCache);
    }

    @Override
    public synchronized void refresh() {
        // loaded becomes true even when loadArchive caught an error, so a failed load is only
        // retried after recycle.
        if (loaded) {
            return;
        }
        loadArchive();
        loaded = true;
    }

    @Override
    public synchronized CopyOnWriteArrayList<String> getPathNames() {
        // The live list is returned, not a copy, so a later recycle empties what the caller holds.
        return extraLines;
    }

    @Override
    public synchronized ConcurrentHashMap<String, String> getPackagePaths() {
        return strings;
    }

    public static File decryptFile(Context context, FileInputStream inputStream) {
        File file = context.getFileStreamPath(StringResolver.decode(""));
        try {
            // If decryption fails, the error is only printed and the file is still returned,
            // possibly partly written.
            FileAES.decrypt(FileAES.getKey(), inputStream, new FileOutputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    public final void parseFile(File file) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line = null;
            String currentField = "";
            while ((line = reader.readLine()) != null) {

                // A section header line selects how the following lines are parsed
                if (line.startsWith(SECTION_PREFIX)) {
                    String parseLine = line;
                    StringTokenizer st = new StringTokenizer(parseLine, "\t");

                    String[] words = new String[st.countTokens()];
                    int idx = 0;
                    while (st.hasMoreTokens()) {
                        words[idx] = st.nextToken();
                        ++idx;
                        // Only the first two tokens are needed, so tokenizing stops early.
                        if (idx >= 2) {
                            break;
                        }
                    }

                    // A header with a single token leaves words[1] null, and the next equals call
                    // then throws.
                    currentField = words[1];
                    continue;
                }
                if (currentField.equals(KEY_OTHER)) {
                    parseLayer(line);
                } else if (currentField.equals(KEY_IMAGE)) {
                    parseImage(line);
                } else if (currentField.equals(KEY_STRING)) {
                    parseString(line);
                } else if (currentField.equals(KEY_EXTRA_LINE)) {
                    // Lines in a section that matches none of the four keys are dropped.
                    extraLines.add(line);
                }
            }

            reader.close();
            // loadArchive deletes the same file again in its finally block, which covers the case
            // where this line is never reached.
            file.delete();
            Logs.debug(new Object[]{StringResolver.decode(""), StringResolver.decode("")});
            Logs.debug(new Object[]{StringResolver.decode(""), StringResolver.decode("") + layers.size()});
            Logs.debug(new Object[]{StringResolver.decode(""), StringResolver.decode("") + images.size()});
            Logs.debug(new Object[]{StringResolver.decode(""), StringResolver.decode("") + strings.size()});
            Logs.debug(new Object[]{StringResolver.decode(""), StringResolver.decode("") + extraLines.size()});
        } catch (OutOfMemoryError e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized ConcurrentHashMap<String, AppCache> getAppCaches() {
        return layers;
    }

    public static File extractArchive(Context context, InputStream inputStream) {
        Logs.debug(new Object[]{StringResolver.decode("")});
        try {
            File archive = context.getFileStreamPath(StringResolver.decode(""));
            FileAES.decrypt(FileAES.getKey(), inputStream, new FileOutputStream(archive));
            // The decrypted zip is unpacked into a separate file, and the intermediate archive is
            // removed straight away.
            File cacheFile = ZipUtils.resolveStreamFile(context, archive, StringResolver.decode(""));
            archive.delete();
            return cacheFile;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public final void parseString(String line) {
        StringTokenizer st = new StringTokenizer(line, "\t");

        String[] words = new String[st.countTokens()];
        int idx = 0;
        while (st.hasMoreTokens()) {
            words[idx] = st.nextToken();
            ++idx;
        }

        // The first column is the key and the second is its value, and a later line with the same
        // key replaces the earlier one.
        String appPkg = words[1];
        String mPkgName = words[0];
        strings.put(mPkgName, appPkg);
    }

    @Override
    public synchronized ConcurrentHashMap<String, JunkItem> getDirectoryCaches() {
        return images;
    }

    static {
        // The section keys, prefix and asset name are set once, when the class loads.
        StringResolver.decode("");
        SECTION_PREFIX = StringResolver.decode("");
        KEY_OTHER = StringResolver.decode("");
        KEY_IMAGE = StringResolver.decode("");
        KEY_STRING = StringResolver.decode("");
        KEY_EXTRA_LINE = StringResolver.decode("");
        ASSET_NAME = StringResolver.decode("");
    }
}
