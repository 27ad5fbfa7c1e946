/*
 * A helper keeps only the application context, so holding one never pins an Activity; of and
 * getInstance each build a new helper, none is shared. isReady asks PowerManager whether the
 * device is interactive. isForeground finds this process by pid among the running app processes
 * and checks its importance.
 */
package com.belvino.batterysp.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;
import android.os.Process;

import java.util.List;

/**
 * Where the app and the device stand: whether the screen is on and in use, whether the app's process is in
 * the foreground.
 */
public class LifecycleHelper {
    public final Context context;

    public LifecycleHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LifecycleHelper of(Context context) {
        return new LifecycleHelper(context);
    }

    public static LifecycleHelper getInstance(Context context) {
        return new LifecycleHelper(context);
    }

    // the screen is on, so a screen can be started and captured
    public boolean isReady() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public boolean isForeground() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service, a null process list and a pid that is not listed all give false.
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                // Only IMPORTANCE_FOREGROUND counts: a process that is visible but not in front,
                // or one running only a foreground service, reports false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
