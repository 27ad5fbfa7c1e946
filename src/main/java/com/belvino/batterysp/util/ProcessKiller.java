/*
 * Kills the background processes of a list of apps, either directly or through AsyncTasks.execute
 * with a completion callback posted to the main looper. Packages in NameFilterSets' secondary-name
 * set and the caller's own package are always skipped. It also tests a path against a decoded
 * regex, reducing paths under the app's files directory to one segment first.
 */
package com.belvino.batterysp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.regex.Pattern;

public class ProcessKiller {

    public static final String logTag = StringDecoder.decode("");

    public static interface OnCompleteListener {
        void onComplete();
    }

    /**
     * Delegates straight to killNonWhitelisted; the raw List's elements are expected to be AppInfo
     * instances.
     */
    public static void killProcesses(Context context, List appInfos) {
		killNonWhitelisted(context, appInfos);
    }

    public static void killNonWhitelisted(Context context, List<AppInfo> appInfos) {
        ActivityManager am = (ActivityManager)context.getSystemService(StringDecoder.decode(""));
        for(AppInfo appInfo : appInfos) {
			String pkgName = appInfo.getPackageName();
            // Entries with no package name are skipped, and excluding context.getPackageName()
            // keeps this app's own process out of the kill set.
            if(pkgName != null) {
                if(!NameFilterSets.getSecondaryNames().contains(pkgName) && !pkgName.equals(context.getPackageName())) {
                    try {
                        am.killBackgroundProcesses(pkgName);
                    } catch (Exception e) {
                        Logs.debug(new Object[]{logTag, e.toString()});
                    }
                }
            }
        }
    }

    public static void killProcessesAsync(final Context context, final List<AppInfo> appInfos, final OnCompleteListener listener) {
        // The Handler is bound to the main looper before the work is handed off, so onComplete
        // runs on the main thread whatever thread runs the kill loop.
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        AsyncTasks.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    killProcesses(context, appInfos);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // A null listener means the processes are killed but nothing is posted afterwards.
                if(listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete();
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the given path if its (file-dir relative) name matches the pattern, else null.
     */
    public static String matchPath(String path) {
        String filePath = new String(path);
        String patternStr = StringDecoder.decode("");
        String fileName = "";
        // Paths under the files directory are split with a decoded delimiter and only the element
        // at index 3 is matched; any other path is matched in full.
        if (filePath.startsWith(AppContext2.getContext().getFilesDir().getPath())) {
            String[] arr = filePath.trim().split(StringDecoder.decode(""));
            fileName = arr[3];
        } else {
            fileName = filePath;
        }
        // Pattern.matches requires the whole name to match, not just a substring; the original
        // path is returned on success.
        if (Pattern.matches(patternStr, new String(fileName))) {
            return path;
        } else {
            return null;
        }
    }

}
