/*
 * Checks that SoftManageActivity loads the user apps from the package manager. Two packages are
 * installed in the shadow package manager, and AsyncTask work is made to run on the calling
 * thread. The activity is then set up and the main looper drained, and the package names returned
 * by getApps() must include both installed packages.
 */
package com.belvino.batterysp.modules.softmanage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.belvino.batterysp.util.VersionedItem;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoftManageActivityTest {

    /**
     * Installs a package with a bare ApplicationInfo whose flags stay 0, so the package is not
     * marked as a system app.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void theAppManagerLoadsTheUserApps() {
        // Set before setup, so any AsyncTask the activity starts finishes inline instead of on a
        // background pool.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        install("com.example.notes");
        install("com.example.maps");

        // as the feature grid, the result cards and the floating menu start it
        SoftManageActivity activity = Robolectric.buildActivity(SoftManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SoftManageActivity.class)).setup().get();
        // Runs the results that were posted back to the main thread, so getApps() reflects the
        // finished load.
        ShadowLooper.idleMainLooper();

        List<String> loaded = new ArrayList<>();
        for (VersionedItem app : activity.getApps()) {
            loaded.add(app.getPackageName());
        }
        // Uses contains rather than equality because the listed apps may include others besides
        // these two. The loaded list itself is the failure message, so a failing run shows what
        // was found.
        assertTrue(loaded.toString(), loaded.contains("com.example.notes") && loaded.contains("com.example.maps"));
    }
}
