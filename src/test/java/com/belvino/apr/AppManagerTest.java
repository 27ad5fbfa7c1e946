/*
 * Drives the app manager's three tabs under Robolectric against a shadowed package manager and
 * shadowed storage. Each test installs packages or writes files, opens the activity, lets the main
 * looper run, and reads a tab fragment's items by the tab's position. Background tasks run on the
 * calling thread, so loading has finished before the assertions. The last test runs the uninstall
 * task's backup step directly and records the order of its callbacks.
 */
package com.belvino.apr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.belvino.apr.ui.apkfile.ApkFileFragment;
import com.belvino.apr.ui.apkhistory.UnInstallHistoryFragment;
import com.belvino.apr.ui.apkinstall.InstallAppFragment;
import com.belvino.apr.ui.main.AppManagerActivity;
import com.belvino.batterysp.util.AppRecord;
import com.belvino.batterysp.util.AppRecordManager;
import com.belvino.batterysp.util.ImageItem;
import com.belvino.batterysp.util.UninstallTask;
import com.belvino.batterysp.util.VersionedItem;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

// The app manager's tabs: the installed apps, the APK files on storage, the uninstall history.
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    @Before
    public void setUp() {
        // Paused async tasks otherwise run on a background executor; the direct executor runs them
        // inline, so the looper idle in open sees their posted results.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        // Drops any manager kept from an earlier test, because Robolectric gives each test a new
        // application.
        AppRecordManager.instance = null;
    }

    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Registering the PackageInfo with the shadow package manager is what makes the app count
        // as installed for the code under test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static AppManagerActivity open() {
        // setup() takes the activity through create, start, resume and visible; the idle then runs
        // the loading posted to the main looper.
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> packagesOf(List<Object> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            // Every item is cast to VersionedItem, so a row of another type in the list would
            // throw ClassCastException.
            names.add(((VersionedItem) item).getPackageName());
        }
        return names;
    }

    @Test
    public void theInstalledAppsTabListsAnInstalledApp() {
        install("com.example.notes", "Notes");

        // In the fragments list, index 0 is the installed tab, 1 the APK files and 2 the uninstall
        // history, as the casts in these tests require.
        InstallAppFragment tab = (InstallAppFragment) open().fragments.get(0);

        assertTrue(packagesOf(tab.items).contains("com.example.notes"));
        // Checks that the adapter shows exactly the items the fragment collected.
        assertEquals(tab.items.size(), tab.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theApkTabListsAnApkFilePlacedOnStorage() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        File apk = new File(dir, "game.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // 1234 zero bytes give the size the item must report; the file only has to end in
            // .apk, and its content is never a real package.
            out.write(new byte[1234]);
        }
        // A non-APK file in the same folder must be left out, which the single-item assertion
        // checks.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "notes.txt"))) {
            out.write(1);
        }

        ApkFileFragment tab = (ApkFileFragment) open().fragments.get(1);

        assertEquals(1, tab.items.size());
        VersionedItem item = (VersionedItem) tab.items.get(0);
        assertEquals(apk.getAbsolutePath(), item.path);
        assertEquals(1234, item.getSize());
    }

    @Test
    public void theHistoryListsUninstalledAppsAndDropsTheOnesInstalledAgain() {
        install("com.example.back", "Back");
        // Two uninstall records: one for an app that is still absent, and one for the app
        // installed again above.
        AppRecordManager.getInstance().getRecordDao().insert(new AppRecord("Gone", null, "com.example.gone",
                null, "1.0", 10, 1000, 0));
        AppRecordManager.getInstance().getRecordDao().insert(new AppRecord("Back", null, "com.example.back",
                null, "1.0", 10, 2000, 0));

        UnInstallHistoryFragment tab = (UnInstallHistoryFragment) open().fragments.get(2);

        // the record, then the row of the ad slot
        assertEquals(2, tab.items.size());
        // The reinstalled app's record is gone both from the list and from the store, so loading
        // the history deletes the records of packages that are installed again.
        assertEquals("com.example.gone", ((ImageItem) tab.items.get(0)).getPackageName());
        assertTrue(AppRecordManager.getInstance().getRecordDao().exists("com.example.gone"));
        assertTrue(!AppRecordManager.getInstance().getRecordDao().exists("com.example.back"));
    }

    @Test
    public void theBackupCopiesTheInstalledPackageFileToStorage() throws IOException {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "base.apk");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.notes";
        info.applicationInfo.sourceDir = source.getAbsolutePath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The package name and version together name the backup file checked below.
        VersionedItem app = new VersionedItem();
        app.setPackageName("com.example.notes");
        app.version = "2.1";
        final List<String> steps = new ArrayList<>();

        UninstallTask.start(app, new UninstallTask.UninstallCallback() {
            public void onStart() {
                steps.add("start");
            }

            public void onProgress(int progress) {
                steps.add(String.valueOf(progress));
            }

            public void onSuccess() {
                steps.add("done");
            }

            public void onFailure() {
                steps.add("failed");
            }
        });
        // Runs the task's work and its posted callbacks before the file and the step list are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The backup goes to AppBackup on external storage as packageName_version.apk, so this
        // path follows from the item's two fields.
        File backup = new File(Environment.getExternalStorageDirectory(), "AppBackup/com.example.notes_2.1.apk");
        assertEquals(4, Files.readAllBytes(backup.toPath()).length);
        // The last two steps must be progress 100 and then success, so progress reaches 100 before
        // onSuccess is called.
        assertEquals("done", steps.get(steps.size() - 1));
        assertEquals("100", steps.get(steps.size() - 2));
    }
}
