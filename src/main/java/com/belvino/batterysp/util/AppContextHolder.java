/*
 * Keeps a single process-wide Context in a public static field that the static getter returns and
 * the setter replaces; it is null until set.
 */
package com.belvino.batterysp.util;

import android.content.Context;

public class AppContextHolder {
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }


}
