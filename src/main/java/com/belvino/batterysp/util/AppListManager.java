/*
 * Keeps an in-memory list of TaskRecord entries backed by the notification database from
 * NotificationDataManager, and checks whether the app's NotificationCollectorService is an enabled
 * notification listener. The first getApps call loads the list from the database. addApp and
 * clearApps change both the list and the database, while removeApp changes only the list. One
 * shared instance is reached through InstanceHolder.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.belvino.batterysp.modules.NotificationFuncRelevant.NotificationCollectorService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AppListManager {

    public List<TaskRecord> apps;

    public AppListManager() {
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized; the public constructor still allows
         * other instances.
         */
        public static AppListManager instance = new AppListManager();

        public static AppListManager getInstance() {
            return instance;
        }
    }

    public boolean isNotificationListenerEnabled(Context context) {
        // Reads a secure setting and requires it to be non-empty, to contain a decoded marker
        // string and to contain the service's full class name.
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                StringDecoder.decode(""));
        if (!TextUtils.isEmpty(flat)) {
            if (flat.contains(StringDecoder.decode(""))) {
                if(flat.contains(NotificationCollectorService.class.getName())){
                    return true;
                }
            }
        }
        return false;
    }

    public List<TaskRecord> getApps() {
        // If queryAll returns null, the next call queries the database again; a non-null result is
        // cached and reused, so rows written to the database by other code are not picked up.
        if (apps == null) {
            apps = NotificationDataManager.getInstance().getNotificationDataBase().queryAll();
        }
        return apps;
    }

    public long getLastUpdateTime() {
        return NotificationDataManager.getInstance().getNotificationDataBase().getLastUpdateTime();
    }

    public List<TaskRecord> queryAppsFor(TaskRecord record) {
        return NotificationDataManager.getInstance().getNotificationDataBase().queryRelated(record);
    }

    public boolean isCurrentPackage(Context context, String pkgName) {
        return !TextUtils.isEmpty(pkgName) && pkgName.equals(context.getPackageName());
    }

    public boolean isSelectableApp(Context context, TaskRecord TaskRecord) {
        if (TaskRecord == null) {
            return false;
        }
        if (isCurrentPackage(context, TaskRecord.getPackageName())) {
            return false;
        }
        if (!WordFilter.getInstance().isAllowed(TaskRecord.getPackageName())) {
            return false;
        }
        return true;
    }

    public void removeApp(int position) {
        if (apps != null) {
            if (apps.size() > position) {
                apps.remove(position);
            }
        }

    }

    public void addApp(TaskRecord TaskRecord) {
        if (apps == null) {
            apps = new ArrayList<>();
        }
        // A null record still creates the empty list but is neither stored nor posted; otherwise
        // the record goes to the list, then the database, then an EventBus event with type 1.
        if (TaskRecord != null) {
            apps.add(TaskRecord);
            NotificationDataManager.getInstance().getNotificationDataBase().insert(TaskRecord);
            EventBus.getDefault().post(new TypedValue2(1, TaskRecord));
        }

    }

    public void clearApps() {
        if (apps != null) {
            apps.clear();
        }
        NotificationDataManager.getInstance().getNotificationDataBase().deleteAll();
    }
}
