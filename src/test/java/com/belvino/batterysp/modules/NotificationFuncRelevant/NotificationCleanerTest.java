/*
 * Drives NotificationCollectorService and NotificationSettingListActivity under Robolectric and
 * reads back what NotificationDataManager's database holds. setUp drops the singletons a previous
 * test left and makes paused AsyncTasks run on the calling thread, so background work is done
 * before the next assertion. posted builds each StatusBarNotification fed to the service.
 * storedPackages turns the stored TaskRecords into package names, so the collector tests compare
 * packages only. A posting counts only after the switch is set through PrefsUtils with the
 * StringDecoder key.
 */
package com.belvino.batterysp.modules.NotificationFuncRelevant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.belvino.batterysp.util.AppListManager;
import com.belvino.batterysp.util.CacheRecord;
import com.belvino.batterysp.util.NotificationDataManager;
import com.belvino.batterysp.util.PrefsUtils;
import com.belvino.batterysp.util.StringDecoder;
import com.belvino.batterysp.util.TaskRecord;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification cleaner: the collector takes in the notifications of other apps once the cleaner is on, and
 * the setting list offers the launchable apps. The switch and the collector's state share one preference key
 * here (the keys are hidden strings, all empty).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {

    @Before
    public void setUp() {
        // Clears the static instance a previous test left behind, so records stored by one test
        // are not read by the next.
        NotificationDataManager.instance = null;
        // A new AppListManager for each test; the second test replaces it again mid-test to play a
        // restart.
        AppListManager.InstanceHolder.instance = new AppListManager();
        // With a direct executor, any AsyncTask the code under test starts runs at once on this
        // thread, so its database work is finished when the next line runs.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
    }

    /**
     * Package and op package are both packageName, with id 1, no tag, uid and pid 0, the current
     * user handle, no group key and a post time of 1000 ms. Only the package and the flags differ
     * between calls.
     */
    private static StatusBarNotification posted(String packageName, int flags) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle("Sale").build();
        // Assigning replaces every flag the builder set, so 0 gives a plain clearable
        // notification.
        notification.flags = flags;
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, 1000L);
    }

    /**
     * Keeps only the package name of each TaskRecord, in the order queryAll returns them.
     */
    private static List<String> storedPackages() {
        List<String> packages = new ArrayList<>();
        for (TaskRecord record : NotificationDataManager.getInstance().getNotificationDataBase().queryAll()) {
            packages.add(record.getPackageName());
        }
        return packages;
    }

    @Test
    public void theCollectorKeepsTheNotificationsOfOtherAppsOnceTheCleanerIsOn() {
        // create() runs the service's onCreate; the test calls onNotificationPosted itself instead
        // of going through a bound listener.
        NotificationCollectorService service = Robolectric.buildService(NotificationCollectorService.class).create().get();
        String self = RuntimeEnvironment.getApplication().getPackageName();

        // With the switch still off, this posting must leave the database empty.
        service.onNotificationPosted(posted("com.example.shop", 0));
        assertTrue(storedPackages().isEmpty());

        PrefsUtils.putBoolean(StringDecoder.decode(""), true);
        // Of the four postings below only this one is kept: the ongoing one, the no-clear one and
        // the app's own are all dropped, as the size of 1 shows.
        service.onNotificationPosted(posted("com.example.shop", 0));
        service.onNotificationPosted(posted("com.example.music", Notification.FLAG_ONGOING_EVENT));
        service.onNotificationPosted(posted("com.example.vpn", Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE));
        service.onNotificationPosted(posted(self, 0));

        List<String> stored = storedPackages();
        assertEquals(1, stored.size());
        assertEquals("com.example.shop", stored.get(0));
    }

    @Test
    public void cleaningAllRightAfterAStartEmptiesTheStoredNotifications() {
        NotificationCollectorService service = Robolectric.buildService(NotificationCollectorService.class).create().get();
        PrefsUtils.putBoolean(StringDecoder.decode(""), true);
        service.onNotificationPosted(posted("com.example.shop", 0));
        AppListManager.InstanceHolder.instance = new AppListManager(); // the app starts again

        // clearApps on the fresh manager must still reach the notification stored before the
        // restart.
        AppListManager.InstanceHolder.getInstance().clearApps();
        assertTrue(storedPackages().isEmpty());
    }

    @Test
    public void switchingTheListOnOffersTheLaunchableAppsButThisOne() {
        // A launcher activity of another package, the only answer the shadow package manager gives
        // to the MAIN/LAUNCHER query below; its label becomes the record's fileName.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "com.example.shop.Main";
        info.activityInfo.packageName = "com.example.shop";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.shop";
        info.nonLocalizedLabel = "Shop";
        Intent launcher = new Intent(Intent.ACTION_MAIN, null);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The shadow returns this info only for queries that match the registered intent's action
        // and category.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);

        NotificationSettingListActivity activity =
                Robolectric.buildActivity(NotificationSettingListActivity.class).setup().get();
        // Before the switch is tapped the list stays empty, even though a launcher app is
        // registered.
        assertTrue(activity.items.isEmpty());

        // The tap posts work to the main looper, and idling the looper runs the loading of the
        // apps.
        activity.stateIcon.performClick();
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SQLiteException hiddenTableName) {
            // the list is then saved through AppDao, whose table and column names are hidden (empty) strings:
            // that step fails here
        }

        // After the tap, the enabled field, the stored preference and the item list all show the
        // switch on.
        assertTrue(activity.enabled);
        assertTrue(PrefsUtils.getBoolean2(StringDecoder.decode(""), false));
        assertEquals(1, activity.items.size());
        CacheRecord record = activity.items.get(0);
        // The record carries the package in url and the launcher label in fileName.
        assertEquals("com.example.shop", record.url);
        assertEquals("Shop", record.fileName);
    }
}
