/*
 * Checks that the one-tap clean in QQCleanActivity deletes the files it was handed as a scan
 * chunk. The test writes two 512-byte files into the app's external cache and makes AsyncTask work
 * run inline. It then sets up the activity, passes it a chunk that lists both paths, clicks the
 * one-tap button and drains the main looper. Finally it checks that both files are gone.
 */
package com.belvino.batterysp.modules.main.wechatclean;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvino.batterysp.modules.main.MainActivity;
import com.belvino.batterysp.modules.main.wechatclean.qq.QQCleanActivity;
import com.belvino.batterysp.util.CacheEntry;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QQCleanTest {

    /**
     * Writes a zero-filled file of 512 bytes, the same size given to each CacheEntry below, so the
     * listed sizes match the files on disk. An existing file with that name is overwritten.
     */
    private static File junk(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[512]);
        }
        return file;
    }

    @Test
    public void theOneTapCleanDeletesTheCacheFilesFound() throws IOException {
        // This is set before the activity is built, so any AsyncTask it starts runs on the calling
        // thread rather than waiting on a background pool that the test never drains.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        // Grants the permissions in MainActivity.permissions before the activity starts, so it
        // runs as it would after the user has accepted them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.permissions);
        File first = junk("a.tmp");
        File second = junk("b.tmp");
        QQCleanActivity activity = Robolectric.buildActivity(QQCleanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QQCleanActivity.class)).setup().get();

        // the cache module's scan result (32)
        activity.onCleanChunk(32, 1024, Arrays.asList(CacheEntry.of(first.getPath(), 512),
                CacheEntry.of(second.getPath(), 512)));
        // The click must come after onCleanChunk, because the chunk is what gives the activity the
        // two paths to clean.
        activity.oneTapDelView.performClick();
        // Runs whatever the click posted back to the main thread before the files are checked.
        ShadowLooper.idleMainLooper();

        assertFalse(first.exists());
        assertFalse(second.exists());
    }
}
