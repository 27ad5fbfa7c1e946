/*
 * Copies an installed app's package file into AppBackup on external storage before an uninstall.
 * start runs the work as a BaseAsyncTask: onPreExecute calls onStart. doInBackground finds the
 * app's sourceDir and copies it in 64 KB chunks, publishing a percentage after each chunk, and
 * onProgressUpdate forwards it. onPostExecute calls onSuccess or onFailure from the boolean
 * result.
 */
package com.belvino.batterysp.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.util.BaseAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Backs up the package file of an installed app to storage (where the APK tab finds it) before it is
 * uninstalled, telling the callback of the start, the progress in percent and the end, on the main thread.
 */
public class UninstallTask extends BaseAsyncTask<Void, Integer, Boolean> {
    /**
     * The folder name under the external storage root where backups are written.
     */
    public static final String BACKUP_DIR = "AppBackup";

    public final VersionedItem app;
    public final UninstallCallback callback;

    public UninstallTask(VersionedItem app, UninstallCallback callback) {
        this.app = app;
        this.callback = callback;
    }

    public static void start(VersionedItem app, UninstallCallback callback) {
        new UninstallTask(app, callback).start();
    }

    @Override
    public void onPreExecute() {
        callback.onStart();
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        try {
            ApplicationInfo info = AppContext2.getContext().getPackageManager()
                    .getApplicationInfo(app.getPackageName(), 0);
            File source = new File(info.sourceDir);
            File dir = new File(Environment.getExternalStorageDirectory(), BACKUP_DIR);
            // An existing folder is reused; if mkdirs fails, the task ends in failure before any
            // copy.
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }
            // Named package_version.apk, for example "com.example_2.1.apk"; a later backup of the
            // same version overwrites it.
            File target = new File(dir, app.getPackageName() + "_" + app.getVersion() + ".apk");
            // At least 1, so the percentage below never divides by zero.
            long total = Math.max(1, source.length());
            long copied = 0;
            // try-with-resources closes both streams even when a read or write fails.
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    copied += read;
                    // Published after every chunk, even when the percentage repeats: a
                    // 153,600-byte file gives 42, 85 and then 100.
                    publishProgress((int) (copied * 100 / total));
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        callback.onProgress(values[0]);
    }

    @Override
    public void onPostExecute(Boolean done) {
        // equals also treats a null result as a failure.
        if (Boolean.TRUE.equals(done)) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    public interface UninstallCallback {
        void onStart();

        void onProgress(int progress);

        void onSuccess();

        void onFailure();
    }
}
