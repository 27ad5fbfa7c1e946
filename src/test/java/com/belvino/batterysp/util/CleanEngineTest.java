/*
 * Runs the storage scanners and cache items against real files written under a JUnit temporary
 * folder, which is deleted after each test. Each scanner test lays out a tree with known byte
 * counts and checks the total and the entry count returned. The expected sums show which levels of
 * the tree each scanner walks. Later tests cover AppCache path resolution, size limits and
 * deletion, and CacheScanner2's folder watcher. The last tests cover ProcessMemoryItem scaling and
 * its end marker, and FileType's mapping from extension to type.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the storage scanners count on files laid out in a folder, and the sizes they add up. The folder-name and
 * suffix filters of the scanners are hidden strings (empty in this build), so every folder name matches them.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanEngineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Creates any missing parent folders, then writes the given number of zero bytes, so the
     * file's length equals that count.
     */
    private File file(File dir, String name, int bytes) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    @Test
    public void storageCleanerSumsEveryFileUnderTheFolder() throws IOException {
        File root = tmp.newFolder("junk");
        file(root, "a.tmp", 100);
        file(new File(root, "sub"), "b.log", 50);
        file(new File(root, "sub/deeper"), "c.log", 7);

        // collectFiles walks every level: 100 at the top, plus 50 one level down, plus 7 two
        // levels down, gives 157.
        assertEquals(157, StorageCleaner.collectFiles(root, new ArrayList<CacheEntry>()));
    }

    @Test
    public void storageScannerCountsTheFilesOfTheFoldersInsideEachAppFolder() throws IOException {
        File base = tmp.newFolder("apps");
        file(new File(base, "app1/cache"), "x", 100);
        file(new File(base, "app1/cache"), "y", 20);
        // This file sits directly in an app folder and is left out; only files inside the folders
        // within each app folder count.
        file(new File(base, "app1"), "top", 999);
        file(new File(base, "app2/files"), "z", 3);
        List<CacheEntry> found = new ArrayList<>();

        long total = StorageScanner.collectNestedFiles(base, found);

        // 100 + 20 + 3 = 123, leaving out the 999-byte top file. The three entries are x, y and z.
        assertEquals(123, total);
        assertEquals(3, found.size());
    }

    @Test
    public void cacheScannerCountsTheFilesDirectlyInTheFolder() throws IOException {
        File dir = tmp.newFolder("download");
        file(dir, "one.apk", 40);
        file(dir, "two.apk", 2);
        // This file is in a subfolder, and only files directly in the folder are counted.
        file(new File(dir, "nested"), "three.apk", 500);
        List<CacheEntry> found = new ArrayList<>();

        long total = CacheScanner.collectFilesBySuffix(dir.getAbsolutePath(), found);

        // 40 + 2 = 42 from two entries; the 500-byte nested file is left out.
        assertEquals(42, total);
        assertEquals(2, found.size());
    }

    @Test
    public void appCacheAddsUpTheRuleFolderUnderEveryStorageRoot() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File root1 = tmp.newFolder("root1");
        File root2 = tmp.newFolder("root2");
        file(new File(root1, "app/cache"), "a", 10);
        file(new File(root1, "app/cache/img"), "b", 5);
        file(new File(root2, "app/cache"), "c", 1);
        // Each root ends with a slash so that the rule path app/cache joins straight onto it. The
        // roots are set before the AppCache is created.
        AppCache.initFilters(Arrays.asList(root1.getAbsolutePath() + "/", root2.getAbsolutePath() + "/"));
        AppCache cache = new AppCache(context, "com.example.app", "App", "app/cache", "1", 1, 0);

        // Finds app/cache under each root that has it, which gives the two paths checked below.
        cache.resolvePaths();

        // 10 + 5 under root1, including the img subfolder, plus 1 under root2, gives 16. The limit
        // of 100 is far above the three files.
        assertEquals(16, cache.getSize(100));
        assertEquals(2, cache.paths.size());
    }

    @Test
    public void appCacheCountsNoMoreFilesThanItIsAllowed() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File root = tmp.newFolder("root");
        for (int i = 0; i < 5; i++) {
            file(new File(root, "app/cache"), "f" + i, 10);
        }
        AppCache.initFilters(Arrays.asList(root.getAbsolutePath() + "/"));
        AppCache cache = new AppCache(context, "com.example.app", "App", "app/cache", "1", 1, 0);
        cache.resolvePaths();

        // There are five 10-byte files, but a limit of 3 counts only three of them: 30.
        assertEquals(30, cache.getSize(3));
    }

    @Test
    public void cleaningAnAppCacheDeletesItsFolders() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File root = tmp.newFolder("root");
        file(new File(root, "app/cache/x"), "f", 10);
        AppCache.initFilters(Arrays.asList(root.getAbsolutePath() + "/"));
        AppCache cache = new AppCache(context, "com.example.app", "App", "app/cache", "1", 1, 0);
        cache.resolvePaths();

        cache.finish();

        // The cache folder is removed while its parent app folder stays.
        assertEquals(false, new File(root, "app/cache").exists());
        assertEquals(true, new File(root, "app").exists());
    }

    @Test
    public void aFolderRemovedAndMadeAgainIsStillWatched() throws IOException, InterruptedException {
        // Points external storage at a temporary folder, so the watched folder is real and is
        // deleted along with the temporary folder.
        ShadowEnvironment.setExternalStorageDirectory(tmp.newFolder("storage").toPath());
        File folder = new File(Environment.getExternalStorageDirectory(), "watched");
        folder.mkdirs();
        CacheScanner2 scanner = new CacheScanner2(RuntimeEnvironment.getApplication());
        // Started after the folder exists and before it is deleted, so the delete and the remake
        // are both events the watcher has to handle.
        scanner.fileWatcher.startWatching();
        // emptyDirs is checked with the lower-cased absolute path, so the key is lower-cased the
        // same way.
        String path = folder.getAbsolutePath().toLowerCase();

        // The folder is deleted and made again. The remade, empty folder must then appear in
        // emptyDirs, and the file written into it afterwards must take it out again.
        folder.delete();
        folder.mkdir();
        assertEquals(true, waitFor(scanner, path, true));
        file(folder, "new.log", 1);

        assertEquals(true, waitFor(scanner, path, false));
        // Stopped so the watcher does not go on running after the test ends.
        scanner.fileWatcher.stopWatching();
    }

    // the watcher hears file events on its own thread: the empty folder is listed once it is made, unlisted once
    // a file is made in it
    private boolean waitFor(CacheScanner2 scanner, String emptyDir, boolean listed) throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds. The result is a final check made after the loop,
        // so a timeout returns false rather than throwing.
        long end = System.currentTimeMillis() + 10_000;
        while (scanner.emptyDirs.contains(emptyDir) != listed && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return scanner.emptyDirs.contains(emptyDir) == listed;
    }

    @Test
    public void aRunningAppsMemoryIsScaledForDisplay() {
        ProcessMemoryItem item = new ProcessMemoryItem(RuntimeEnvironment.getApplication(), "App", "com.example.app");
        item.totalBytes = 1000;

        // 1000 bytes scaled by 1.5 read back as 1500.
        item.applyScale(1.5f);

        assertEquals(1500, item.getSize());
    }

    @Test
    public void anItemWithNoNameAndNoPathMarksTheEndOfItsScan() {
        Context context = RuntimeEnvironment.getApplication();
        // A null name and a null path together make the end marker. A named item, or a VideoItem2
        // with a path, is not one.
        assertEquals(true, new ProcessMemoryItem(context, null, null).isFinished());
        assertEquals(false, new ProcessMemoryItem(context, "App", "com.example.app").isFinished());
        assertEquals(false, new VideoItem2(context, "/sdcard/some/file").isFinished());
    }

    @Test
    public void bigFilesAreSortedByTheirExtension() {
        // The extension check ignores case, so MP4 maps to VIDEO.
        assertEquals(FileType.VIDEO, FileType.fromName("movie.MP4"));
        assertEquals(FileType.IMAGE, FileType.fromName("photo.jpeg"));
        assertEquals(FileType.APK, FileType.fromName("game.apk"));
        assertEquals(FileType.ARCHIVE, FileType.fromName("backup.zip"));
        // A name with no extension maps to UNKNOWN.
        assertEquals(FileType.UNKNOWN, FileType.fromName("README"));
    }
}
