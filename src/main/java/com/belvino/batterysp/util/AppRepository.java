/*
 * Holds the notification cleaner's runtime flags on one shared instance and builds the app list
 * its settings screen shows. isFunctionEnabled reads a stored switch. onPermissionReturn turns
 * that switch on only after a pending access request comes back with the listener enabled.
 * refresh, clearAll and handleAction all make AppListManager's list be fetched again. loadApps
 * turns launcher activities into one CacheRecord per package, and filterApps then drops this app's
 * own package from a copy of that list.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * State of the notification cleaner: whether it is on, whether the listener has started collecting, whether
 * the user was sent to grant notification access, and the apps the settings list offers.
 */
public class AppRepository {
    /**
     * Set through setStartedListening and kept only in memory, so it is false again in a new
     * process.
     */
    public boolean startedListening;
    /**
     * Set before the user is sent to the access page; onPermissionReturn reads it and clears it.
     */
    public boolean pendingPermission;

    /**
     * Holds the single instance, created when Holder is first used; both getInstance routes return
     * it.
     */
    public static class Holder {
        public static final AppRepository instance = new AppRepository();

        public static AppRepository getInstance() {
            return instance;
        }
    }

    public static class AppRepositoryHolder {
        public static AppRepository getInstance() {
            return Holder.instance;
        }
    }

    // the switch of the notification setting list
    public boolean isFunctionEnabled() {
        // False when no value has been stored yet.
        return PrefsUtils.getBoolean2(StringDecoder.decode(""), false);
    }

    public boolean isEnabled() {
        return isFunctionEnabled();
    }

    public boolean isStartedListening() {
        return startedListening;
    }

    public void setStartedListening(boolean startedListening) {
        this.startedListening = startedListening;
    }

    public void setPendingPermission(boolean pendingPermission) {
        this.pendingPermission = pendingPermission;
    }

    // back from the notification access page: the cleaner is on once access is granted
    public void onPermissionReturn(Context context) {
        // Both checks are needed: without the pending flag, any return to the screen with access
        // already granted would switch the cleaner on.
        if (pendingPermission && AppListManager.InstanceHolder.getInstance().isNotificationListenerEnabled(context)) {
            // Cleared first, so a later return does not write the switch again.
            pendingPermission = false;
            PrefsUtils.putBoolean(StringDecoder.decode(""), true);
        }
    }

    // the collected notifications are read again from their table
    public void refresh(Context context) {
        // Clears AppListManager's cached list before getApps is called on it.
        AppListManager.InstanceHolder.getInstance().apps = null;
        AppListManager.InstanceHolder.getInstance().getApps();
    }

    public void clearAll(Context context) {
        // The table is cleared before refresh, so the list read back is the emptied one.
        AppListManager.InstanceHolder.getInstance().clearApps();
        refresh(context);
    }

    public void handleAction(Context context, String action) {
        // Every action leads to the same reload as refresh.
        refresh(context);
    }

    // one record per launchable app: key and url hold the package, fileName the label
    public List<CacheRecord> loadApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<CacheRecord> records = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        // There is one ResolveInfo per launcher activity, so an app with two launcher entries
        // comes twice; seen keeps only its first.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            String pkg = info.activityInfo.packageName;
            if (seen.contains(pkg)) {
                continue;
            }
            seen.add(pkg);
            CacheRecord record = new CacheRecord();
            record.key = pkg;
            record.url = pkg;
            record.fileName = info.loadLabel(pm).toString();
            record.timestamp = System.currentTimeMillis();
            records.add(record);
        }
        return records;
    }

    // the app itself is left out of the list
    public List<CacheRecord> filterApps(List<CacheRecord> records) {
        // Works on a copy, so the caller's list is left as it was; Iterator.remove avoids
        // ConcurrentModificationException.
        List<CacheRecord> result = new ArrayList<>(records);
        Iterator<CacheRecord> it = result.iterator();
        while (it.hasNext()) {
            CacheRecord record = it.next();
            // With no app context nothing is removed; the match is on url, which loadApps fills
            // with the package name.
            if (AppContext2.getContext() != null && AppContext2.getContext().getPackageName().equals(record.url)) {
                it.remove();
            }
        }
        return result;
    }
}
