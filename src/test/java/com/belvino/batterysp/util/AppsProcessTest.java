/*
 * Checks which packages ProcessKiller.killNonWhitelisted and ProcessMemoryItem.finish stop, which
 * packages CacheScanner2.classifyPackage accepts, and how AppInfo names an app. setUp installs one
 * user package and one system package. It also registers the shadowed ActivityManager under the
 * service name ProcessKiller asks for, and resets the static NameFilterSets fields. A stop is
 * observed as the package that the shadow reports from getBackgroundPackage.
 */
package com.belvino.batterysp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.Arrays;

/**
 * Which running apps the boost stops: never the system apps (NameFilterSets' secondary set), never the app itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsProcessTest {
    private Application app;
    /**
     * Shadow of the real ActivityManager. getBackgroundPackage gives the package last passed to
     * killBackgroundProcesses, or null if none was passed.
     */
    private ShadowActivityManager activityManager;

    /**
     * Installs a package that carries either FLAG_SYSTEM or no flags at all. That flag is the one
     * trait the stop rules are tested on here.
     */
    private void install(String packageName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager = Shadows.shadowOf(am);
        // ProcessKiller names the service by a hidden string, empty in this build
        Shadows.shadowOf(app).setSystemService(StringDecoder.decode(""), am);
        install("com.example.user", false);
        install("com.example.system", true);
        // Both static sets are reset to null before every test, so each test starts from the same
        // state whatever an earlier test left in them.
        NameFilterSets.secondaryNames = null;
        NameFilterSets.primaryNames = null;
    }

    @Test
    public void aUserAppIsStopped() {
        ProcessKiller.killNonWhitelisted(app, Arrays.asList(new AppInfo(app, "com.example.user")));

        // The user app is not a system app and is not this app, so it is the package that gets
        // stopped.
        assertEquals("com.example.user", activityManager.getBackgroundPackage());
    }

    @Test
    public void aSystemAppIsNotStopped() {
        ProcessKiller.killNonWhitelisted(app, Arrays.asList(new AppInfo(app, "com.example.system")));

        // Null means nothing was stopped: FLAG_SYSTEM keeps the package out.
        assertNull(activityManager.getBackgroundPackage());
    }

    @Test
    public void theAppDoesNotStopItself() {
        ProcessKiller.killNonWhitelisted(app, Arrays.asList(new AppInfo(app, app.getPackageName())));

        // The app's own package is never passed on to be stopped.
        assertNull(activityManager.getBackgroundPackage());
    }

    @Test
    public void theJunkScanListsOnlyUserAppsThatAreNotWhiteListed() {
        // The scanner is created before other is installed and white-listed, yet classifyPackage
        // must still see both.
        CacheScanner2 scanner = new CacheScanner2(app);
        install("com.example.other", false);
        // the white list lives in preferences named by hidden strings (empty in this build)
        app.getSharedPreferences(StringResolver.decode(""), Context.MODE_PRIVATE).edit()
                .putStringSet(StringResolver.decode(""), new java.util.HashSet<>(Arrays.asList("com.example.other")))
                .commit();

        // 1 marks a user app that is to be listed. -1 is returned for a white-listed package, a
        // system package and the app's own package.
        assertEquals(1, scanner.classifyPackage("com.example.user"));
        assertEquals(-1, scanner.classifyPackage("com.example.other"));
        assertEquals(-1, scanner.classifyPackage("com.example.system"));
        assertEquals(-1, scanner.classifyPackage(app.getPackageName()));
    }

    @Test
    public void anAppThatIsNotInstalledHasNoName() {
        // A package that is not installed gives a null name. An installed package with no label
        // gives its package name.
        assertNull(new AppInfo(app, "com.example.missing").getName());
        assertEquals("com.example.user", new AppInfo(app, "com.example.user").getName());
    }

    @Test
    public void stoppingARunningAppItemStopsItsPackage() {
        // finish stops the package passed as the third argument.
        new ProcessMemoryItem(app, "User", "com.example.user").finish();

        assertEquals("com.example.user", activityManager.getBackgroundPackage());
    }
}
