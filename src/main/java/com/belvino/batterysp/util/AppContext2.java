package com.belvino.batterysp.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The application context under the names its callers use; MyApp sets it at start.
 */
public class AppContext2 extends AppContextHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static long launchTime;

    public static void init(Application application) {
        setAppContext(application);
        launchTime = System.currentTimeMillis();
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getInstance() {
        return appContext;
    }

    public static Context get() {
        return appContext;
    }

    public static Context getContextObject() {
        return appContext;
    }

    public static Application getApplication() {
        return (Application) appContext;
    }

    // a paying (VIP) user gets no ads
    public static boolean isAdLoadingDisabled() {
        return VipManager.INSTANCE.isVip();
    }
}
