/*
 * Lazily builds and caches two package-name sets from the package manager. Each getter fills its
 * set once under the class lock, so a later install or removal is not reflected until the static
 * field is reset.
 */
package com.belvino.batterysp.util;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Package names the cleaners treat apart: the primary set are the home-screen apps, the secondary set the
 * system apps (never stopped).
 */
public final class NameFilterSets {
    public static Set<String> primaryNames;
    public static Set<String> secondaryNames;

    /**
     * Collects the packages of every activity answering the HOME intent with no query flags, so
     * several launchers give several names.
     */
    public static synchronized Set<String> getPrimaryNames() {
        if (primaryNames == null) {
            Set<String> names = new HashSet<>();
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            // AppContext2 must already hold a context when this first runs.
            for (ResolveInfo info : AppContext2.getContext().getPackageManager().queryIntentActivities(home, 0)) {
                names.add(info.activityInfo.packageName);
            }
            primaryNames = names;
        }
        return primaryNames;
    }

    public static synchronized Set<String> getSecondaryNames() {
        if (secondaryNames == null) {
            Set<String> names = new HashSet<>();
            PackageManager pm = AppContext2.getContext().getPackageManager();
            for (ApplicationInfo app : pm.getInstalledApplications(0)) {
                // Keeps only apps with FLAG_SYSTEM set. Updated system apps still carry that flag,
                // so they are included.
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    names.add(app.packageName);
                }
            }
            secondaryNames = names;
        }
        return secondaryNames;
    }
}
